// Stand-in for the JPush SDK's delivery of a pushed notification on the phone (the SDK and its
// push server are not served): the notification shows under the app's name with the pushed words,
// the app's JPush receiver is told it arrived (NOTIFICATION_RECEIVED), and a tap on it tells the
// receiver it was opened (NOTIFICATION_OPENED), each with the notification id and the extras JSON.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public final class PushDelivery {

    private static int lastId = 0;

    private PushDelivery() {
    }

    /** Delivers a notification with the given words and extras JSON, as the push server sends it. */
    public static void deliver(Context context, String words, String extras) {
        int id = ++lastId;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent opened = PendingIntent.getBroadcast(context, id, toApp(context, JPushInterface.ACTION_NOTIFICATION_OPENED, id, extras),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        Notification notification = new Notification.Builder(context, "jpush")
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(words)
                .setAutoCancel(true)
                .setContentIntent(opened)
                .build();
        manager.notify(id, notification);
        context.sendBroadcast(toApp(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED, id, extras));
    }

    private static Intent toApp(Context context, String action, int id, String extras) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }
}
