/*
 * A centred dialog with an image, a title, content text and one confirm button, all taken from one
 * layout inflated during construction. The setters return the dialog so calls can be chained
 * before show(), and each does nothing if its view was not found. Pressing confirm dismisses the
 * dialog first and then calls the confirm listener, if one is set.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.ImageOptions;

/**
 * 带图片的信息弹出框
 */
public class ImageMessageDialog extends Dialog {
	private Context context;
	private View rootView;

	private ImageView imageView;
	private TextView titleView;
	private TextView confirmView;
	private TextView contentView;
	private OnConfirmListener listener;

	public ImageMessageDialog(Context context) {
		// The single-argument constructor falls back to a fixed dialog style resource.
		this(context, R.style.cq);
	}

	public ImageMessageDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();
	}

	/**
	 * Runs from the constructor, so every view exists as soon as the dialog is built; the root is
	 * inflated only if none exists yet.
	 */
	private void initViews() {
		if (rootView == null){
			rootView = LayoutInflater.from(context).inflate(R.layout.by, null);
		}
		imageView = (ImageView)rootView.findViewById(R.id.jj);
		titleView = (TextView)rootView.findViewById(R.id.wq);
		confirmView= (TextView)rootView.findViewById(R.id.wp);
		contentView = (TextView)rootView.findViewById(R.id.wo);

		// 确定
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// 居中显示
		window.setGravity(Gravity.CENTER);
		window.setAttributes(layoutParams);
		// addContentView adds the root alongside the window's existing content instead of
		// replacing it, filling the width and wrapping the height.
		addContentView(rootView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置图片 -1表示不设置图片
	 * 
	 * @param resId
	 * @return this
	 */
	public ImageMessageDialog setImage(int resId) {
		if (imageView != null && resId != -1) {
			imageView.setImageResource(resId);
		}
		return this;
	}

	/**
	 * 设置图片url
	 * 
	 * @param url
	 * @return this
	 */
	public ImageMessageDialog setImageUrl(String url) {
		if(imageView != null){
			// The shared ImageLoader loads the image asynchronously with the default display
			// options, so this returns before the picture appears.
			ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.defaultOptions());
		}
		return this;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 * @return this
	 */
	public ImageMessageDialog setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
		return this;
	}

	/**
	 * 设置内容
	 * 
	 * @param msg
	 * @return this
	 */
	public ImageMessageDialog setContent(CharSequence msg) {
		if (contentView != null) {
			// Null or empty text hides the content view with GONE so it takes no space; non-empty
			// text makes it visible again.
			if (!TextUtils.isEmpty(msg)) {
				if(contentView.getVisibility() == View.GONE){
					contentView.setVisibility(View.VISIBLE);
				}
			}else{
				contentView.setVisibility(View.GONE);
			}
			// Only Spanned and String values are applied; any other CharSequence type keeps the
			// previous text, although visibility was already updated above.
			if(msg instanceof Spanned){
				contentView.setText(msg);
			}else if(msg instanceof String){
				contentView.setText(msg);
			}
			
		}
		return this;
	}

	/**
	 * 设置点击确定监听器
	 * 
	 * @param listener
	 * @return this
	 */
	public ImageMessageDialog setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 设置图片的位置是否居顶
	 */
	public void setImageAtTop(boolean isAtTop) {
		if (imageView != null) {
			// The new params copy the image's current width and height; then the gravity and the
			// top margin are replaced.
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					imageView.getLayoutParams());
			if (isAtTop) {
				param.gravity = Gravity.CENTER_HORIZONTAL;
				// At the top, the margin is a negative dimension, which pulls the image above its
				// normal top edge.
				param.setMargins(
						0,
						-getContext().getResources().getDimensionPixelSize(
								R.dimen.DN), 0, 0);
			} else {
				param.gravity = Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL;
				param.setMargins(0, getContext().getResources()
						.getDimensionPixelSize(R.dimen.Gf), 0, 0);
			}
			imageView.setLayoutParams(param);
		}
	}

	/**
	 * 点击确定监听器
	 */
	public interface OnConfirmListener {
		/**
		 * 点击确定时执行
		 */
		void onConfirm();
	}

}
