/*
 * Sends a web-page share to one of four platforms, picked by an int code, through one lazily made
 * instance that holds the WeChat app id. share() routes the two WeChat codes to shareToWeChat,
 * which builds a SendMessageToWX request. It routes the other two to a Umeng ShareAction with a
 * result callback, and any other code fails at once. Every result this class sees ends in
 * notifyResult, which reaches the caller only through the activity passed in. init must run before
 * a WeChat share, because the app id is read there.
 */
package com.welratec.lib.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享帮助类
 * <p>
 * platform: 0 微信好友, 1 微信朋友圈, 2 新浪微博, 3 QQ. WeChat shares go through the WeChat SDK,
 * whose reply comes back to the app's WXEntryActivity; Weibo and QQ go through the Umeng share
 * SDK. A share that cannot be handed on, and every Umeng result, is reported to the sharing
 * activity when it implements {@link ShareListener}.
 */
public class ShareHelper {

    /**
     * Codes accepted by share(); any other value is reported as a failure.
     */
    public static final int PLATFORM_WEIXIN = 0;
    public static final int PLATFORM_WEIXIN_CIRCLE = 1;
    public static final int PLATFORM_SINA = 2;
    public static final int PLATFORM_QQ = 3;

    /**
     * 分享结果回调
     */
    public interface ShareListener {
        /**
         * Called with true only from a Umeng success; the WeChat path here only ever reports
         * false, when a request cannot be sent.
         */
        void onShareResult(boolean isSuccess);
    }

    /**
     * Created on the first getInstance call, under the class lock, and kept in this static field
     * afterwards.
     */
    private static ShareHelper instance;

    /**
     * Set by init and read by every WeChat share; it stays null until init runs.
     */
    private String weChatAppId;

    private ShareHelper() {
    }

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * 设置微信AppId
     */
    public void init(String weChatAppId) {
        this.weChatAppId = weChatAppId;
    }

    /**
     * 分享网页链接
     */
    public void share(final Activity activity, int platform, String title, String text,
                      String imageUrl, String linkUrl) {
        switch (platform) {
            case PLATFORM_WEIXIN:
            case PLATFORM_WEIXIN_CIRCLE:
                // Friend and timeline shares differ only in scene, so one flag, true just for
                // PLATFORM_WEIXIN_CIRCLE, selects it.
                shareToWeChat(activity, platform == PLATFORM_WEIXIN_CIRCLE, title, text, linkUrl);
                break;
            case PLATFORM_SINA:
            case PLATFORM_QQ:
                // Weibo and QQ map to the matching SHARE_MEDIA. Title, text and link go into the
                // ShareAction, and the callback turns a success into true and an error or cancel
                // into false.
                ShareAction action = new ShareAction(activity)
                        .setPlatform(platform == PLATFORM_SINA ? SHARE_MEDIA.SINA : SHARE_MEDIA.QQ)
                        .withTitle(title)
                        .withText(text)
                        .withTargetUrl(linkUrl)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA media) {
                                notifyResult(activity, true);
                            }

                            @Override
                            public void onError(SHARE_MEDIA media, Throwable t) {
                                notifyResult(activity, false);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA media) {
                                notifyResult(activity, false);
                            }
                        });
                // The image is attached only when a non-empty URL is given; otherwise the share
                // goes out without one.
                if (imageUrl != null && imageUrl.length() > 0) {
                    action.withMedia(new UMImage(activity, imageUrl));
                }
                action.share();
                break;
            default:
                // An unknown code, for example 4, is answered at once with a failure.
                notifyResult(activity, false);
                break;
        }
    }

    private void shareToWeChat(Activity activity, boolean timeline, String title, String text,
                               String linkUrl) {
        // A fresh API object is made and the app id registered on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, weChatAppId, true);
        api.registerApp(weChatAppId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time so each one gets its own transaction value.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The WeChat reply goes to WXEntryActivity; only a request that could not be sent is
        // reported here.
        if (!api.sendReq(req)) {
            notifyResult(activity, false);
        }
    }

    private void notifyResult(Activity activity, boolean isSuccess) {
        // An activity that doesn't implement ShareListener gets no result at all.
        if (activity instanceof ShareListener) {
            ((ShareListener) activity).onShareResult(isSuccess);
        }
    }
}
