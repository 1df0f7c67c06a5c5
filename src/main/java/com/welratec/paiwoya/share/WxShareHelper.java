/*
 * Deprecated sharing helper held as one eagerly created instance. shareByType maps a TYPE_
 * constant to one of the share methods and discards any exception. Two of those methods set the
 * static WXEntryActivity.authMode to 1. getTypeName maps the same constants to a label.
 */
package com.welratec.paiwoya.share;

import android.app.Activity;
import android.content.Context;

import com.welratec.paiwoya.wxapi.WXEntryActivity;

/**
 * 分享辅助工具类
 */
@Deprecated
public class WxShareHelper {
    /**
     * The five type codes 0 to 4 are the cases both switches match; any other value matches
     * nothing.
     */
    public static final int TYPE_SESSION = 0;
    public static final int TYPE_TIMELINE = 1;
    public static final int TYPE_FAVORITE = 2;
    public static final int TYPE_MINI_PROGRAM = 3;
    public static final int TYPE_IMAGE = 4;
    private static final String EMPTY_TEXT = "";

    /**
     * Created when the class loads, so getInstance always returns this same object; it holds no
     * fields of its own.
     */
    private static WxShareHelper INSTANCE = new WxShareHelper();

    /**
     * 分享渠道的名字
     */
    public static String getTypeName(int type) {
        // Each known type yields EMPTY_TEXT; any other value falls to default and the method
        // returns null, so callers must handle null.
        String value = null;
        switch (type) {
            case TYPE_SESSION:
                value = EMPTY_TEXT;
                break;
            case TYPE_TIMELINE:
                value = EMPTY_TEXT;
                break;
            case TYPE_FAVORITE:
                value = EMPTY_TEXT;
                break;
            case TYPE_MINI_PROGRAM:
                value = EMPTY_TEXT;
                break;
            case TYPE_IMAGE:
                value = EMPTY_TEXT;
                break;
            default:
                break;
        }
        return value;
    }

    public static WxShareHelper getInstance() {
        return INSTANCE;
    }

    public void shareTextWx(Context context, String title, String description, String shareUrl, String imgUrl) {
        // authMode is static on WXEntryActivity, so the value set here stays visible to it after
        // this call returns.
        WXEntryActivity.authMode = 1;
    }

    public void shareImageWx(Context context, String title, String description, String shareUrl, String imgUrl) {
        WXEntryActivity.authMode = 1;
    }

    public void shareTextWxActivity(Activity activity, String title, String description, String shareUrl, String imgUrl) {

    }

    public void shareImageWxActivity(Activity activity, String title, String description, String shareUrl, String imgUrl) {
    }

    public void shareMiniProgram(Context context, String title, String description,
                                 String shareUrl, String imgUrl) {
    }

    public void shareByType(Context context, int type, String title, String description, String shareUrl, String imgUrl) {
        // An unknown type matches no case and nothing happens.
        switch (type) {
            case TYPE_SESSION:
                try {
                    shareTextWx(context, title, description, shareUrl, imgUrl);
                } catch (Exception e) {
                }
                break;
            case TYPE_TIMELINE:
                try {
                    shareImageWx(context, title, description, shareUrl, imgUrl);
                } catch (Exception e) {
                }
                break;
            case TYPE_FAVORITE:
                try {
                    shareMiniProgram(context, title, description, shareUrl, imgUrl);
                } catch (Exception e) {

                }
                break;
            case TYPE_MINI_PROGRAM:
                try {
                    // The cast throws ClassCastException when context is not an Activity; the
                    // catch discards it, so the call ends silently.
                    shareTextWxActivity((Activity) context, title, description, shareUrl, imgUrl);
                } catch (Exception e) {
                }
                break;
            case TYPE_IMAGE:
                try {
                    shareImageWxActivity((Activity) context, title, description, shareUrl, imgUrl);
                } catch (Exception e) {

                }
                break;
        }

    }

    public interface ShareCallback {
        public void onResult(boolean success);
    }
}
