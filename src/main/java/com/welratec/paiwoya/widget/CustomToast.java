/*
 * Builds a toast whose view is inflated from a layout resource with the message on its text view,
 * centred horizontally and shifted 150 dp along y; the static factory does all of this, while the
 * constructor only passes the context up.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welratec.paiwoya.R;

/**
 * 自定义Toast，水平居中并在垂直方向偏移150dp显示
 *
 */
public class CustomToast extends Toast {
	private static final String TAG = "CustomToast";

	private static final int OFFSET_DP = 150;

	public CustomToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, String message, int duration) {
		Toast toast = new Toast(context);
		// The y offset is OFFSET_DP times the screen density, truncated by the int cast: density
		// 1.5 gives 225 px.
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0,
				(int) (OFFSET_DP * context.getResources().getDisplayMetrics().density));
		toast.setDuration(duration);
		View view = LayoutInflater.from(context).inflate(R.layout.bd, null);
		toast.setView(view);
		TextView contentText = (TextView) view.findViewById(R.id.vT);
		contentText.setText(message);
		return toast;
	}

}
