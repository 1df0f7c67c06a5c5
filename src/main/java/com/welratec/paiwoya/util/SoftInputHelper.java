/*
 * Wraps the system InputMethodManager to hide the soft keyboard for a window token, toggle it, or
 * show it for a view after a short delay.
 */
package com.welratec.paiwoya.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class SoftInputHelper {
    public static boolean hideSoftInput(Context context, IBinder token){
        return ((InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
    }
    public static void toggleSoftInput2(Context context){
        ((InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Waits 100 ms on a one-shot Timer thread and then forces the keyboard open for v. Calling
     * cancel inside run ends the timer's thread after its single execution.
     */
    public static void showSoftInputDelayed(final Context context, final View v){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        }, 100);
    }
    /**
     * Makes the same call as hideSoftInput, but discards whether the hide took effect.
     */
    public static void forceHideSoftInput(Context context, IBinder token){
        ((InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
    }
}
