/*
 * Keeps one notification manager, builder and context in static fields, shared by every caller, so
 * init must run first or the other methods hit a null builder or manager. Callers then change the
 * builder's text, progress bar or tap action, and the posting methods build a fresh notification
 * from it. Every post uses notification id 0, so each one replaces the last instead of stacking.
 */
package com.welratec.paiwoya.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.welratec.paiwoya.R;

import java.io.File;

public class NotificationHelper {
	private static NotificationManager notificationManager = null;
	private static NotificationCompat.Builder builder = null;
	private static Context context = null;

	public static void init(Context context, String title, String content) {
		NotificationHelper.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(title).setContentText(content);
		// Auto-cancel removes the notification when the user taps it.
		builder.setAutoCancel(true);
		builder.setWhen(System.currentTimeMillis());
	}

	protected static void setContentText(String content) {
		builder.setContentText(content);
	}

	protected static void setProgress(int maxProgress, int currentProgress,
			boolean indeterminate) {
		builder.setProgress(maxProgress, currentProgress, indeterminate);
	}

	protected static void show(int id) {
		notificationManager.notify(0, builder.build());
	}

	public static void updateProgress(int maxProgress, int currentProgress,
			boolean isIndeterminate) {
		builder.setProgress(maxProgress, currentProgress, isIndeterminate);
		// Shown as a two-decimal percentage, e.g. 512 of 2048 gives 0.25 * 100, printed as
		// "25.00%". A maxProgress of 0 does not throw, because the division is done in double and
		// yields Infinity or NaN text.
		builder.setContentInfo(String.format("%.2f%%", (double) currentProgress
				/ maxProgress * 100));
		notificationManager.notify(0, builder.build());
	}

	public static void setInstallIntent(File apkFile) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The tap action is only stored in the builder, so it becomes visible on the next show,
		// updateProgress or showMessage call.
		builder.setContentIntent(pIntent);
	}

	public static void showMessage(String content) {
		builder.setContentText(content);
		notificationManager.notify(0, builder.build());
	}
}
