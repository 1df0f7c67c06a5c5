/*
 * Shows the paid amount after a payment and, when the server allows it, a form that requests an
 * invoice for the paid orders. onCreate reads orderPayId and orderIds, binds views and listeners,
 * then asks the server for the pay status. PayStatusCallback shows the amount and decides whether
 * the form is shown; if it is, the invoice titles for orderIds are loaded into the title spinner.
 * The type spinner is filled locally with two fixed entries. Confirm checks the three inputs and
 * posts them, and a successful answer swaps the form for a summary. 核对发票内容 swaps back, and 跳过
 * hides the whole invoice part.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.InvoiceInfo;
import com.welratec.paiwoya.entity.InvoicecontentList;
import com.welratec.paiwoya.entity.OrderPayStatus;
import com.welratec.paiwoya.widget.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功页面Activity
 */
public class PaySuccessActivity extends BaseActivity {
	/**
	 * Taken from the "orderPayId" extra; it is the key for the pay-status request.
	 */
	private String orderPayId = "";
	/**
	 * This field and the two name fields below are filled by validateInvoiceInput.
	 * showInvoiceSummary and ConfirmClickListener read them, so validation must run first.
	 */
	String invoiceContent;
	private String invoiceTitleName;
	private String invoiceTypeName;
	/**
	 * Toggled by the check icon. It starts false, which matches the detail layout being hidden in
	 * bindViews.
	 */
	boolean isInvoiceChecked;
	private TextView amountText;// 订单金额
	private Button confirmButton;// 确认发票信息的按钮
	private Button skipButton;// 跳过输入发票信息的按钮
	CustomSpinner invoiceTypeSpinner;// 发票类型下拉菜单
	CustomSpinner invoiceTitleSpinner;// 发票抬头下拉菜单
	private RelativeLayout invoiceContainer;// 整个发票内容（包括操作按钮）
	private ImageView invoiceCheckIcon;// 是否选择填写发票的图标
	private LinearLayout invoiceDetailLayout;// "填写发票"的内容区域
	private LinearLayout invoiceLayout;// 输入发票信息的layout
	private LinearLayout successLayout;// 显示发票信息的layout
	private EditText invoiceContentInput;// 发票内容输入框
	private TextView invoiceTypeText;
	private TextView invoiceTitleText;

	private TextView invoiceContentText;// 发票内容
	private Button invoiceButton;// 核对发票内容按钮
	/**
	 * Taken from the "orderIds" extra and used both to load invoice titles and to post the
	 * invoice.
	 */
	String orderIds = "";// 所有订单的编号

	/**
	 * 显示订单支付状态
	 * 
	 * @param orderPayStatus
	 */
	private void showPayStatus(OrderPayStatus orderPayStatus) {
		if (null != orderPayStatus) {

			// The form appears only when isticket is "n" and invoiceflag is "true"; every other
			// combination hides it. The container is made visible only on that first path, so
			// otherwise it keeps the visibility the layout gives it.
			if ("n".equals(orderPayStatus.getIsticket())) {
				if ("true".equals(orderPayStatus.getInvoiceflag())) {
					invoiceLayout.setVisibility(View.VISIBLE);
					invoiceContainer.setVisibility(View.VISIBLE);
					loadInvoiceInfo(orderIds);
				} else {
					invoiceLayout.setVisibility(View.GONE);
				}
			} else {
				invoiceLayout.setVisibility(View.GONE);
			}
			// The amount is shown for any non-null answer; a null answer changes nothing.
			amountText.setText(orderPayStatus.getAmount());
		}
	}

	/**
	 * 获取订单支付状态
	 * 
	 * @param orderPayId
	 */
	private void loadPayStatus(String orderPayId) {
		// The request uses the field rather than the parameter; from onCreate both hold the same
		// extra. Offline, no request is made and the amount is never set.
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext.getInstance()
					.getApiClient()
					.getOrderPayStatus(this, this.orderPayId,
							new PayStatusCallback(this, OrderPayStatus.class));

		}
	}

	private void showInvoiceSummary(boolean flag) {
		// Only true changes the views. It hides the form and shows the names and content saved by
		// the last validateInvoiceInput.
		if (flag) {
			invoiceLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			invoiceTitleText.setText(invoiceTitleName);
			invoiceContentText.setText(invoiceContent);
			invoiceTypeText.setText(invoiceTypeName);
		}
	}

	/**
	 * 发发票請求
	 * 
	 * @param invoiceType
	 * @param title
	 * @param content
	 * @param orderIds
	 */
	private void postInvoice(String invoiceType, String title, String content,
			String orderIds) {
		// Receives the spinner values rather than their display names, and sends the saved user id
		// as the token. BaseEntityCallback handles the answer.
		String tokenStr = AppPrefs.getUserId(this);
		AppContext
				.getInstance()
				.getApiClient()
				.saveDeliveryOptions(this, invoiceType, tokenStr, title, content, orderIds,
						new BaseEntityCallback(this, BaseEntity.class));
	}

	/**
	 * 获取发票内容
	 * 
	 * @param orderId
	 */
	private void loadInvoiceInfo(String orderId) {
		// Called with orderIds. The answer's list becomes the title spinner's items.
		AppContext.getInstance()
				.getApiClient()
				.getInvoiceInfo(this, orderId, new InvoiceInfoCallback(this, InvoiceInfo.class));

	}

	private void showInvoiceInfo(InvoiceInfo invoiceInfo) {
		// A null answer leaves the title spinner as it was.
		if (null != invoiceInfo) {
			setInvoiceTitleItems(invoiceInfo.getInvoicecontentList());
		}
	}

	private void setInvoiceTitleItems(List<InvoicecontentList> list) {
		invoiceTitleSpinner.setItems(list);

	}

	private void bindViews() {
		invoiceLayout = (LinearLayout) findViewById(R.id.invoice_layout);
		successLayout = (LinearLayout) findViewById(R.id.invoice_Success_layout);
		invoiceTypeSpinner = (CustomSpinner) findViewById(R.id.invoice_Type_Spinner);
		invoiceTitleSpinner = (CustomSpinner) findViewById(R.id.invoice_title_spinner);
		invoiceContentInput = (EditText) findViewById(R.id.invoice_Content_Input);
		invoiceCheckIcon = (ImageView) findViewById(R.id.invoice_check_icon);
		invoiceDetailLayout = (LinearLayout) findViewById(R.id.invoice_detail_layout);
		confirmButton = (Button) findViewById(R.id.pay_success_confirm_button);
		invoiceTypeText = (TextView) findViewById(R.id.invoice_Type_Text);
		invoiceTitleText = (TextView) findViewById(R.id.invoice_title_Text);
		invoiceContentText = (TextView) findViewById(R.id.invoice_Content_Text);
		amountText = (TextView) findViewById(R.id.pay_success_amount_text);
		invoiceButton = (Button) findViewById(R.id.invoice_btn);
		skipButton = (Button) findViewById(R.id.skip_btn);
		invoiceContainer = (RelativeLayout) findViewById(R.id.invoice_container);
		// Hidden at start so that it matches isInvoiceChecked being false.
		invoiceDetailLayout.setVisibility(View.GONE);
	}

	private void bindListeners() {
		// The type spinner is filled before the listeners are set, so it already has items when
		// any button can be pressed.
		initInvoiceTypes();
		invoiceCheckIcon.setOnClickListener(new InvoiceCheckClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		invoiceButton.setOnClickListener(new InvoiceClickListener(this));
		skipButton.setOnClickListener(new SkipClickListener(this));
	}

	@Override
	protected void onNavigationItem(int id) {
		super.onNavigationItem(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		// Clicks on these ids go through onNavigationItem.
		setupTopBar(R.id.top_bar_back, R.id.top_bar_search, R.id.top_bar_right, R.id.pay_success_order_button);
		setTitleBar(getString(R.string.lab_pay_success), R.mipmap.title_back, -1, true);
		// 获取订单编号
		Intent intent = getIntent();
		orderPayId = intent.getStringExtra("orderPayId");
		orderIds = intent.getStringExtra("orderIds");
		// Views are bound before the pay-status request is sent, because its callback writes to
		// them.
		bindViews();
		bindListeners();
		loadPayStatus(orderPayId);
	}

	final void refreshInvoiceCheck() {
		// The icon's selected state and the detail area's visibility both follow the same flag.
		invoiceCheckIcon.setSelected(isInvoiceChecked);
		invoiceDetailLayout.setVisibility(isInvoiceChecked ? View.VISIBLE
				: View.GONE);
	}

	private void initInvoiceTypes() {
		List<InvoicecontentList> invoiceList = new ArrayList<InvoicecontentList>();

		// Each entry's name is what the user sees, and its value ("pp" or "zy") is what
		// postInvoice sends.
		InvoicecontentList plainInvoice = new InvoicecontentList();
		InvoicecontentList specialInvoice = new InvoicecontentList();
		plainInvoice.setName("普通发票");
		plainInvoice.setValue("pp");
		specialInvoice.setName("专业发票");
		specialInvoice.setValue("zy");
		invoiceList.add(plainInvoice);
		invoiceList.add(specialInvoice);
		invoiceTypeSpinner.setItems(invoiceList);
	}

	private boolean validateInvoiceInput() {
		// All three fields are stored even when the check fails. The result is true only if
		// content, type name and title name are all non-empty; for example, empty content returns
		// false even with both spinners chosen.
		invoiceContent = "" + invoiceContentInput.getText();
		invoiceTypeName = invoiceTypeSpinner.getSelect().getName();
		invoiceTitleName = invoiceTitleSpinner.getSelect().getName();

		return (!TextUtils.isEmpty(invoiceContent))
				&& (!TextUtils.isEmpty(invoiceTypeName))
				&& (!TextUtils.isEmpty(invoiceTitleName));
	}

	/**
	 * 提交发票
	 */
	final void submitInvoice() {
		// ConfirmClickListener calls this only after validation has failed, so in practice it
		// checks again and shows the fill-in hint.
		if (validateInvoiceInput()) {
			showInvoiceSummary(false);
		} else {
			ToastUtils.showResToast(this, R.string.please_write_invoice_hint);
		}
	}

	private static class PayStatusCallback extends FastJsonTextHttpResponse<OrderPayStatus> {
		private final PaySuccessActivity activity;

		PayStatusCallback(PaySuccessActivity activity, Class<OrderPayStatus> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, OrderPayStatus obj) {
			super.onParsed(statusCode, obj);
			// Even a null answer is passed on; showPayStatus ignores it.
			activity.showPayStatus(obj);
		}
	}

	private static class InvoiceInfoCallback extends FastJsonTextHttpResponse<InvoiceInfo> {
		private final PaySuccessActivity activity;

		InvoiceInfoCallback(PaySuccessActivity activity, Class<InvoiceInfo> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, InvoiceInfo obj) {
			super.onParsed(statusCode, obj);
			// Even a null answer is passed on; showInvoiceInfo ignores it.
			activity.showInvoiceInfo(obj);
		}
	}

	/**
	 * A saved invoice switches to the summary of the chosen values.
	 */
	private static class BaseEntityCallback extends FastJsonTextHttpResponse<BaseEntity> {
		private final PaySuccessActivity activity;

		BaseEntityCallback(PaySuccessActivity activity, Class<BaseEntity> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, BaseEntity obj) {
			super.onParsed(statusCode, obj);
			if (SSResultHelper.isSuccess(obj)) {
				activity.showInvoiceSummary(true);
			} else if (obj != null) {
				ToastUtils.show(activity, obj.getMessage());
			}
		}
	}

	/** 是否填写发票 */
	private static class InvoiceCheckClickListener implements View.OnClickListener {
		private final PaySuccessActivity activity;

		InvoiceCheckClickListener(PaySuccessActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.isInvoiceChecked = !activity.isInvoiceChecked;
			activity.refreshInvoiceCheck();
		}
	}

	/** 确认发票信息: a complete form is sent for the paid orders. */
	private static class ConfirmClickListener implements View.OnClickListener {
		private final PaySuccessActivity activity;

		ConfirmClickListener(PaySuccessActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Validation runs first because it fills invoiceContent and the names. The spinners'
			// values, not their names, are what get posted.
			if (activity.validateInvoiceInput()) {
				activity.postInvoice(activity.invoiceTypeSpinner.getSelect().getValue(),
						activity.invoiceTitleSpinner.getSelect().getValue(), activity.invoiceContent,
						activity.orderIds);
			} else {
				activity.submitInvoice();
			}
		}
	}

	/** 核对发票内容: back from the summary to the form. */
	private static class InvoiceClickListener implements View.OnClickListener {
		private final PaySuccessActivity activity;

		InvoiceClickListener(PaySuccessActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.successLayout.setVisibility(View.GONE);
			activity.invoiceLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 跳过: the invoice part is put away. */
	private static class SkipClickListener implements View.OnClickListener {
		private final PaySuccessActivity activity;

		SkipClickListener(PaySuccessActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.invoiceContainer.setVisibility(View.GONE);
		}
	}
}
