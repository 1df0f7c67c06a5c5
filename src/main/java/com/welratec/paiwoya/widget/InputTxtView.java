/*
 * Row with a label and an input box, inflated into this RelativeLayout and bound by Butter Knife.
 * initAttributes applies the XML attributes to the label and the box. It then attaches a text
 * watcher and a focus listener that show the clear button only when there is text. In password
 * mode a check box is shown, and checking it switches the box between hidden and visible password
 * input.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.lib.common.DensityUtils;
import com.welratec.lib.common.StringUtils;
import com.welratec.paiwoya.R;

/**
 * 带编辑框的提示文本的列表项
 * 
 *
 */
public class InputTxtView extends RelativeLayout implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * -1 is also opaque white as an ARGB int, so a white color set in XML is read as no color and
	 * not applied.
	 */
	private static final int NO_COLOR = -1;
	private static final int DEFAULT_TYPE = 1;

	@Bind(R.id.xu)
	TextView labelView;

	@Bind(R.id.gn)
	EditText contentView;

	@Bind(R.id.jh)
	ImageView clearView;

	@Bind(R.id.cY)
	CheckBox showPwdCheckBox;

	public InputTxtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public InputTxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public InputTxtView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// The layout must be inflated into this view before bind, so the four fields can be found.
		LayoutInflater.from(context).inflate(R.layout.cM, this);
		ButterKnife.bind(this);
		boolean isPwd = false;
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gA);
			String labelStr = ta.getString(0);
			int labelColor = ta.getColor(1, NO_COLOR);
			// Sizes are read in pixels, with -1 marking them absent; only positive values are
			// applied.
			float labelSize = ta.getDimension(2, -1);

			int conColor = ta.getColor(6, NO_COLOR);
			float conSize = ta.getDimension(7, -1);

			int conTxtLength = ta.getInt(8, -1);
			int conType = ta.getInt(9, 0);
			int conHintColor = ta.getColor(4, NO_COLOR);

			String conStr = ta.getString(5);
			String conHintStr = ta.getString(3);
			isPwd = ta.getBoolean(10, false);
			if (!StringUtils.isEmpty(labelStr)) {
				setLabelTxt(labelStr);
			}
			if(!StringUtils.isEmpty(conStr)){
				setConTxt(conStr);
			}
			if(!StringUtils.isEmpty(conHintStr)) {
				setConHintTxt(conHintStr);
			}
			//设置XML写的属性值
			if (labelColor != NO_COLOR) {
				setLabelColor(labelColor);
			}
			if(labelSize > 0){
				setLabelSize(labelSize);
			}
			if(conColor != NO_COLOR){
				setConTxtColor(conColor);
			}
			if(conHintColor != NO_COLOR){
				setConHintTxtColor(conHintColor);
			}

			if(conSize > 0){
				setConTxtSize(conSize);
			}
			if(conTxtLength > 0){
				setConTxtLen(conTxtLength);
			}

			if(conType > 0){
				setConTxtType(conType);
			}
			// Password mode runs after the content type, so its input type replaces any type set
			// from conType.
			if(isPwd){
				setPasswordMode();
			}
			ta.recycle();
		}
		// The listeners are attached after the initial text is set, so text from XML does not
		// update the clear button. That happens on the next edit or focus change.
		showPwdCheckBox.setOnCheckedChangeListener(this);
		contentView.addTextChangedListener(new ClearButtonTextWatcher(clearView,isPwd,showPwdCheckBox));
		contentView.setOnFocusChangeListener(new ClearButtonFocusListener(clearView,isPwd,showPwdCheckBox));
	}
	public void setLabelTxt(String content){
		labelView.setText(content);
	}
	public void setLabelTxt(int resId){
		labelView.setText(resId);
	}
	public void setLabelSize(float size){
		// The pixel size is converted to sp because TextView.setTextSize(float) reads its value in
		// sp.
		labelView.setTextSize(DensityUtils.pxToSp(getContext(), size));
	}
	public void setLabelColor(int color){
		labelView.setTextColor(color);
	}

	public void setConTxt(String content){
		contentView.setText(content);
	}
	public void setConHintTxt(String content){
		contentView.setHint(content);
	}
	public void setConTxtSize(float size){
		contentView.setTextSize(DensityUtils.pxToSp(getContext(), size));
	}
	public void setConTxtLen(int length){
		// Replaces every filter on the box with just this one length limit.
		InputFilter[] filters = {new InputFilter.LengthFilter(length)};
		contentView.setFilters(filters);
	}
	public void setConTxtType(int type){
		contentView.setInputType(type);
	}

	public void setConTxtColor(int color){
		contentView.setTextColor(color);
	}
	public void setConHintTxtColor(int color){
		contentView.setHintTextColor(color);
	}

	/** 获取输入框的纯字符串,不去掉前后空格 */
	public String getRawConTxt() {
		return contentView.getText().toString();
	}

	/** 获取输入框的字符串,去掉前后空格 */
	public String getConTxt() {
		return contentView.getText().toString().trim();
	}

	public void addContentTextWatcher(TextWatcher watcher) {
		this.contentView.addTextChangedListener(watcher);
	}

	public void setContentInputType(int type) {
		this.contentView.setInputType(type);
	}

	public void setInputTxtViewBg(int resId) {
		setBackgroundResource(resId);
	}

	// 内部类
	class ClearButtonTextWatcher implements TextWatcher {
		View contentView,clearView;
		boolean isPassword;

		/**
		 * 构造方法
		 * @param clearView 清除按钮
		 * @param isPassword 是否为密码输入框
		 * @param contentView 显示密码的复选框
		 */
		public ClearButtonTextWatcher(View clearView,boolean isPassword,
				View contentView) {
			super();
			this.clearView = clearView;
			this.isPassword = isPassword;
			this.contentView = contentView;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// INVISIBLE keeps the button's space in the layout, so the box does not shift when the
			// button appears.
			if(StringUtils.isEmpty(s.toString())){
				clearView.setVisibility(View.INVISIBLE);
			}else{
				clearView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Every callback is a no-op, so a subclass overrides only the ones it needs.
	 */
	public static class EmptyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	class ClearButtonFocusListener implements OnFocusChangeListener {
		View clearView,contentView;
		boolean isPassword;

		/**
		 * 构造方法
		 * @param clearView 清除按钮
		 * @param isPassword 是否为密码输入框
		 * @param contentView 显示密码的复选框
		 */
		public ClearButtonFocusListener(View clearView,boolean isPassword,
				View contentView) {
			super();
			this.clearView = clearView;
			this.isPassword = isPassword;
			this.contentView = contentView;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Whether focus is gained or lost, the button shows only when the text is non-empty
			// after trimming, so spaces alone hide it.
			String tvStr = ((EditText) v).getText().toString().trim();
			if(hasFocus){
				if(!StringUtils.isEmpty(tvStr)){
					clearView.setVisibility(View.VISIBLE);
				}else{
					clearView.setVisibility(View.INVISIBLE);
				}
			}else{
				if(!StringUtils.isEmpty(tvStr)){
					clearView.setVisibility(View.VISIBLE);
				}else{
					clearView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Bound to the clear button by the binder. Emptying the box goes through the watcher, which
	 * hides the button again.
	 */
	@OnClick(R.id.jh)
	public void clearContent(View view){
		contentView.setText("");
	}

	private void showPassword(){
		contentView.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	public void setNumberInputType() {
		contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	/**
	 * Also shows the check box, so calling it again when the box is unchecked does no harm.
	 */
	private void setPasswordMode(){
		showPwdCheckBox.setVisibility(VISIBLE);
		contentView.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			showPassword();
		}else{
			setPasswordMode();
		}
		// Puts the cursor back at the end of the text after the input type changes.
		contentView.setSelection(contentView.length());
	}
}
