package com.welratec.paiwoya.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.au;

import com.welratec.paiwoya.R;

import java.io.File;

public class NotificationHelper {
	private static NotificationManager notificationManager = null;
	private static au.d builder = null;
	private static Context context = null;

	public static void init(Context context, String title, String content) {
		NotificationHelper.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new au.d(context).a(R.mipmap.ic_launcher)
				.a(title).b(content);
		builder.e(true);
		builder.a(System.currentTimeMillis());
	}

	protected static void setContentText(String content) {
		builder.b(content);
	}

	protected static void setProgress(int maxProgress, int currentProgress,
			boolean is) {
		builder.a(maxProgress, currentProgress, false);
	}

	protected static void show(int id) {
		notificationManager.notify(0, builder.c());
	}

	public static void updateProgress(int maxProgress, int currentProgress,
			boolean isIndeterminate) {
		builder.a(maxProgress, currentProgress, isIndeterminate);
		builder.d(String.format("%.2f%%", (double) currentProgress
				/ maxProgress * 100));
		notificationManager.notify(0, builder.c());
	}

	public static void setInstallIntent(File apkFile) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.a(pIntent);
	}

	public static void showMessage(String content) {
		builder.b(content);
		notificationManager.notify(0, builder.c());
	}
}
