/*
 * A centred, themed dialog holding one image that plays the same animation resource as the list
 * footer each time the dialog starts.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welratec.paiwoya.R;

/**
 * 请求中加载对话框
 */
public class LoadingDialog extends Dialog {

	private ImageView loadingImage;

	public LoadingDialog(Context context) {
		super(context, R.style.cr);
		View rootView = LayoutInflater.from(context).inflate(R.layout.bu, null);
		loadingImage = (ImageView) rootView.findViewById(R.id.lJ);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(layoutParams);
		setContentView(rootView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 启动加载动画
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.B);
		loadingImage.startAnimation(animation);
	}
}
