/*
 * Thin wrappers over Toast and AlertDialog: every toast method ends in show with a short or given
 * duration, and the two dialogs differ in having one button or a confirm and cancel pair. No
 * method checks its context or message.
 */
package com.welratec.paiwoya.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and simple dialogs.
 */
public class ToastUtils {

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        show(context, message, duration);
    }

    public static void showDefault(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showResToast(Context context, int resId) {
        // A null context fails here at getString.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * A dialog with the message and a single 确定 button.
     */
    public static void showMessage(Context context, String message) {
        // No title, and cancelable by default; a null listener makes 确定 only dismiss.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 确定 runs listener; 取消 only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // A null listener on 取消 makes that button just dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }
}
