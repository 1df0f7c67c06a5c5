/*
 * A centred dialog with a title, a message and two buttons, built from one layout inflated in the
 * constructor. The left button only dismisses; the right one dismisses and then calls the confirm
 * listener if one is set. The setters change text, size, gravity and boldness after construction,
 * and skip any view that was not found.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;

/**
 * 两个按钮的对话框
 */
public class TwoButtonMessageDialog extends Dialog {
	private Context context;

	private View rootView;
	private TextView leftButton;
	private TextView rightButton;
	private TextView titleView;
	private TextView messageView;

	private OnConfirmListener listener;
	
	public TwoButtonMessageDialog(Context context){
		// Uses a fixed dialog style resource when no theme is given.
		this(context, R.style.cq);
	}
	
	public TwoButtonMessageDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();
	}

	private void initViews() {
		if(rootView == null){
			rootView = LayoutInflater.from(context).inflate(R.layout.bz, null);
		}
		
		leftButton = (TextView) rootView.findViewById(R.id.wr);
		rightButton = (TextView) rootView.findViewById(R.id.ws);
		titleView = (TextView) rootView.findViewById(R.id.wm);
		messageView = (TextView) rootView.findViewById(R.id.wn);
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// This button has no callback, so the caller sees cancelling only as a dismissal.
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				if(listener!= null){
					listener.onConfirm();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(layoutParams);
		// setContentView replaces the window's content with the root, whereas the image dialog
		// adds its root with addContentView.
		setContentView(rootView);
	}
	
	public void setOnConfirmListener(OnConfirmListener listener){
		this.listener = listener;
	}
	
	
	/**
	 * 设置中间文字
	 */
	public void setMessage(CharSequence message){
		// Null or empty text is ignored, so the previous message stays instead of being cleared.
		if(!TextUtils.isEmpty(message)){
			if(messageView != null){
				messageView.setText(message);
			}
		}
	}
	
	/**
	 * 设置中间文字
	 */
	public void setMessageRes(int resId){
		// Only positive resource ids are looked up; 0 or a negative id leaves the message as it
		// is.
		if(resId > 0){
			if(messageView != null){
				messageView.setText(getContext().getString(resId));
			}
		}
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title){
		// An empty title is ignored, the same way as an empty message.
		if(!TextUtils.isEmpty(title)){
			if(titleView != null){
				titleView.setText(title);
			}
		}
	}
	
	/**
	 * 设置中间文字的字体大小
	 * @param spSize
	 */
	public void setMessageTextSize(float spSize){
		if(messageView != null){
			// The size is in sp, the unit that TextView.setTextSize uses by default.
			messageView.setTextSize(spSize);
		}
	}
	
	/**
	 * 设置中间文字的对齐方向
	 */
	public void setMessageGravity(int gravity){
		if(messageView != null){
			messageView.setGravity(gravity);
		}
	}
	
	/**
	 * 设置标题文字的字体大小
	 * @param spSize
	 */
	public void setTitleTextSize(float spSize){
		if(titleView != null){
			titleView.setTextSize(spSize);
		}
	}
	
	/**
	 * 设置标题文字的对齐方向
	 */
	public void setTitleGravity(int gravity){
		if(titleView != null){
			titleView.setGravity(gravity);
		}
	}
	
	/**
	 * 设置左侧按钮文字
	 * @param btnText
	 */
	public void setLeftButtonText(CharSequence btnText){
		// Button text is set even when null or empty, unlike the title and the message.
		if(leftButton != null){
			leftButton.setText(btnText);
		}
	}
	
	/**
	 * 设置右侧按钮文字
	 * @param btnText
	 */
	public void setRightButtonText(CharSequence btnText){
		if(rightButton != null){
			rightButton.setText(btnText);
		}
	}
	
	/**
	 * 设置标题是否加粗
	 * @param isBold
	 */
	public void setTitleBold(boolean isBold){
		if(titleView != null){
			// Fake bold draws the current typeface heavier through the paint instead of switching
			// to a bold font.
			titleView.getPaint().setFakeBoldText(isBold);
		}
		
	}
	
	/**
	 * 点击确定按钮的回调
	 *
	 */
	public interface OnConfirmListener {
		/**
		 * 点击确定按钮会回调此接口
		 */
		void onConfirm();
	}
}
