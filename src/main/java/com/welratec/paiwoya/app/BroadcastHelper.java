/*
 * Sends and subscribes to app-wide change notifications for user, cart or order changes, as plain
 * Intent broadcasts that carry only an action string. Senders call a send method after changing
 * state. Screens register a BroadcastReceiver for the matching action and later pass the same
 * receiver to unregisterReceiver. Every platform call is wrapped so that exceptions are logged at
 * debug level and swallowed, and the caller never learns of a failure.
 */
package com.welratec.paiwoya.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welratec.paiwoya.log.Logger;

public class BroadcastHelper {

    private static final String logTag = "BroadCastReceiverController";

    private static final String userChangeAction = "com.welratec.subscriber.ACTION_USER_CHANGE";

    private static final String cartChangeAction = "com.welratec.subscriber.ACTION_CART_CHANGE";

    /**
     * Same action string as cartChangeAction, so receivers registered through either cart method
     * get broadcasts from either cart send method.
     */
    private static final String cartChangeActionAlt = "com.welratec.subscriber.ACTION_CART_CHANGE";

    private static final String orderChangeAction = "com.welratec.subscriber.ACTION_ORDER_CHANGE";

    public static void sendUserChange(Context context) {
        sendBroadcast(context, userChangeAction);
    }

    public static void sendCartChange(Context context) {
        sendBroadcast(context, cartChangeAction);
    }

    public static void sendCartChangeAlt(Context context) {
        sendBroadcast(context, cartChangeActionAlt);
    }

    public static void sendOrderChange(Context context) {
        sendBroadcast(context, orderChangeAction);
    }

    public static void registerOrderReceiver(Context context,
                                             BroadcastReceiver receiver) {
        registerReceiver(context, orderChangeAction, receiver);
    }

    public static void registerUserReceiver(Context context,
                                            BroadcastReceiver receiver) {
        registerReceiver(context, userChangeAction, receiver);
    }

    public static void registerCartReceiver(Context context,
                                            BroadcastReceiver receiver) {
        registerReceiver(context, cartChangeAction, receiver);
    }

    public static void registerCartReceiverAlt(Context context,
                                               BroadcastReceiver receiver) {
        registerReceiver(context, cartChangeActionAlt, receiver);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException
            // on Android. It is caught and logged here, so a second unregister does nothing beyond
            // a log line.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.getInstance().debug(logTag, e.getMessage());
        }
    }

    public static void registerReceiver(Context context, String action,
                                        BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter(action);
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.getInstance().debug(logTag, e.getMessage());
        }
    }

    public static void sendBroadcast(Context context, String action) {
        try {
            // The intent has no extras, so receivers learn only that something changed and must
            // reload the data themselves.
            Intent intent = new Intent(action);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.getInstance().debug(logTag, e.getMessage());
        }
    }
}
