/*
 * Static UI helpers for confirm dialogs, toasts, dismissing a shared progress dialog and a share
 * picker. The toast overloads all end in the three-argument form, which ignores a null context or
 * an empty message. The share board joins the link and its parameters and passes the picked list
 * index straight to ShareHelper as the platform.
 */
package com.welratec.paiwoya.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.welratec.lib.share.ShareHelper;

/**
 * 提示信息: toasts, confirm dialogs and the share board.
 */
public class MessageHelper {

    /**
     * The order of entries fixes the index that ShareHelper.share receives for each platform.
     */
    private static final String[] SHARE_PLATFORMS = {"微信好友", "微信朋友圈", "新浪微博", "QQ"};

    /**
     * Shared by every caller; dismissProgress closes it and resets it to null.
     */
    private static ProgressDialog progressDialog;

    /**
     * 对话框按钮回调
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shows message with 确定 and 取消 buttons; the choice goes to callback.
     */
    public static void showMessageDialog(Context context, String message, final DialogCallback callback) {
        // Not cancelable, so back or an outside touch cannot close it; only the two buttons do,
        // and a non-null callback hears through one of its two methods.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null callback is allowed; the buttons then only close the dialog.
                        if (callback != null)
                            callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null)
                            callback.onCancel();
                    }
                })
                .show();
    }

    public static void showToast(Context context, String message, int duration) {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message))
            return;
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null)
            return;
        // The null check comes before getString, which would otherwise fail on a null context.
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Reset to null even when the dialog was not showing.
        progressDialog = null;
    }

    /**
     * 分享面板: lists the platforms (0 微信好友, 1 朋友圈, 2 新浪微博, 3 QQ, as in BaseActivity) and
     * shares the link targetUrl?id=..&endDate=.. to the one picked.
     */
    public static void showShareBoard(final Activity activity, final String title, final String content,
                                      final String imageUrl, String targetUrl, String id, String endDate) {
        // Parts are joined without URL encoding, so id "7" and endDate "e" give targetUrl +
        // "?id=7&endDate=e", and a null id becomes the text "null".
        final String shareUrl = targetUrl + "?id=" + id + "&endDate=" + endDate;
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(SHARE_PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row position 0 to 3 in SHARE_PLATFORMS.
                        ShareHelper.getInstance().share(activity, which, title, content, imageUrl, shareUrl);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
