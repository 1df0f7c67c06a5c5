/*
 * Handles broadcasts from the JPush SDK, dispatching on the intent action after logging every
 * extra through buildExtrasString. Most actions are only logged. On a notification being opened,
 * the notification's extra JSON is read for a "url" entry. If an activity is resumed the url opens
 * directly in a web page; otherwise all activities are finished and the welcome screen is started
 * with the url. Without a url, the welcome screen starts only when no activity is resumed.
 */
package com.welratec.paiwoya.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.welratec.paiwoya.MainActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.ForegroundTracker;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JPushBroadcastReceiver extends BroadcastReceiver {

    private static final String              logTag = "JPush";
    /**
     * The key read from the notification's extra JSON when the notification is opened.
     */
    public static final  String urlKey = "url";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Logs the action together with every extra before any branch runs.
        Log.d(logTag, "[JPushBroadcastReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(logTag, "[JPushBroadcastReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "[JPushBroadcastReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "[JPushBroadcastReceiver] 接收到推送下来的通知");
            // The id is only logged; nothing else is done with a received notification here.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(logTag, "[JPushBroadcastReceiver] 接收到推送下来的通知的ID: " + notificationId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(logTag, "[JPushBroadcastReceiver] 用户点击打开了通知");
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The same string resource is used as the title of the page opened below.
            String title = context.getString(R.string.ak);
            try {
                // EXTRA_EXTRA must hold a JSON object. optString gives an empty url when "url"
                // is absent; bad JSON is only printed and nothing opens.
                JSONObject msg = new JSONObject(message);
                // An empty object takes the same path as one without a url: the welcome screen
                // starts with no url if no activity is resumed, and otherwise nothing happens.
                if (msg.length() > 0) {
                    String url = msg.optString(JPushBroadcastReceiver.urlKey);
                    if (!TextUtils.isEmpty(url)) {
                        // With an activity resumed, the url opens on top of it with an empty last
                        // argument. Otherwise every activity is finished first and the welcome
                        // screen receives the url and title.
                        if (ForegroundTracker.getInstance().isActivityResumed()) {
                            ActivityNavigator.startWeb(context, url, title, "");
                        } else {
                            AppContext.getInstance().finishAllActivities();
                            ActivityNavigator.startWelcome(context, url, title);
                        }
                    } else {
                        if (!ForegroundTracker.getInstance().isActivityResumed()) {
                            ActivityNavigator.startWelcome(context, null, null);
                        }
                    }
                } else {
                    if (!ForegroundTracker.getInstance().isActivityResumed()) {
                        ActivityNavigator.startWelcome(context, null, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(logTag, "[JPushBroadcastReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(logTag, "[JPushBroadcastReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any action not matched above is only logged.
            Log.d(logTag, "[JPushBroadcastReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    private void handleCustomMessage(Context context, Bundle bundle) {
    }



    private void showNotification(Context context, String message) {
        Notification notification = new Notification();
        notification.icon = R.mipmap.bf;
        notification.tickerText = context.getResources().getString(R.string.ak);
        notification.when = System.currentTimeMillis();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.eR);
        contentView.setTextViewText(R.id.xO, message);
        contentView.setImageViewResource(R.id.jV, R.mipmap.bf);
        contentView.setOnClickPendingIntent(R.id.lg, PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1000, notification);
    }


    // 拼接所有的 intent extra 数据
    private static String buildExtrasString(Bundle extras) {
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            // The notification id and the connection flag are read with their own typed getters;
            // every other key except the extra JSON is read with getString.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(extras.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(extras.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing extra JSON is skipped with an info log and adds nothing to
                // the result.
                if (TextUtils.isEmpty(extras.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(logTag, "This message has no Extra data");
                    continue;
                }
                try {
                    // Each key of the parsed object becomes its own line, all tagged with the
                    // EXTRA_EXTRA key. Example: an extra of {"a":"1","b":"2"} adds the two lines
                    // [a - 1] and [b - 2].
                    JSONObject json = NBSJSONObjectInstrumentation.init(extras.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String jsonKey = it.next().toString();
                        sb.append("\nkey:").append(key).append(", value: [").append(jsonKey).append(" - ").append(json.optString(jsonKey)).append("]");
                    }
                } catch (JSONException e) {
                    // Bad JSON is logged and its entries are left out; the other keys still
                    // appear.
                    Log.e(logTag, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(extras.getString(key));
            }
        }
        // Every entry starts with a newline, so a non-empty result begins with one; an empty
        // bundle gives an empty string.
        return sb.toString();
    }

}
