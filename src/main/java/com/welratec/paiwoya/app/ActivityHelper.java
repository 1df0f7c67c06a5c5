/*
 * Keeps a static list of open activities, dropping finishing ones whenever a new one is added, and
 * passes cart-change listener registration and removal to BroadcastHelper with the caller's
 * context.
 */
package com.welratec.paiwoya.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the payment flow and registers cart-change listeners.
 */
public class ActivityHelper {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // Walks from the end so that removing index i does not shift an entry that has not been
        // checked yet.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }

    /**
     * listener hears the cart-change broadcast until removeListener.
     */
    public static void addListener(Context context, BroadcastReceiver listener) {
        BroadcastHelper.registerCartReceiver(context, listener);
    }

    public static void removeListener(Context context, BroadcastReceiver listener) {
        BroadcastHelper.unregisterReceiver(context, listener);
    }
}
