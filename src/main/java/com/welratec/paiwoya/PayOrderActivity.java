/*
 * Lets the user choose a pay type for one order and start the payment. onCreate reads the order id
 * from the intent and, if it is non-empty, asks the server for the amount and pay types;
 * OrderPaytypeCallback stores orderPayId and fills the list. A pay click branches on the chosen
 * PayInfo: activity pay types first pass a server quota check (QuotaCheckCallback, then possibly a
 * confirm dialog), card-bin types open a web page, and the rest go through payByIndex to
 * payByType. The server's answer to payByType either starts a WeChat pay request or opens a web
 * payment page, and onActivityResult then moves on to the success or fail screen.
 */
package com.welratec.paiwoya;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.PayMethodAdapter;
import com.welratec.paiwoya.app.ActivityHelper;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.wxapi.WXConfig;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.alibaba.fastjson.JSON;
import com.welratec.paiwoya.entity.OrderPaytype;
import com.welratec.paiwoya.entity.PayInfo;
import com.welratec.paiwoya.entity.QuotaCheck;
import com.welratec.paiwoya.entity.WxInfo;
import com.welratec.paiwoya.wxapi.WxPayCache;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 支付方式选择Activity
 */
public class PayOrderActivity extends BaseActivity {
	/**
	 * Created in onCreate; its selected index picks the entry of payInfoList that a pay click
	 * uses.
	 */
	private PayMethodAdapter payMethodAdapter;
	private ListView payMethodList;
	/**
	 * Taken from the "orderId" extra and sent with every server request, the card-bin page address
	 * and the success and fail screens.
	 */
	String orderId;
	/**
	 * Set only by OrderPaytypeCallback from the answer's getOrderids, so it stays null until the
	 * pay-type answer arrives.
	 */
	String orderPayId;
	private TextView amountText;
	private Button payButton;
	/**
	 * Null until the server answers with a non-empty list. It is the same list handed to the
	 * adapter, so adapter positions index it directly.
	 */
	List<PayInfo> payInfoList;
	private IWXAPI wxApi;
	private boolean isPaying = false;
	String emptyText = "";
	/**
	 * "1" makes both the title back button and the back key ask for confirmation before leaving.
	 * onCreate overwrites it from an intent extra that may be absent, and "1".equals treats null
	 * as "not 1".
	 */
	private String isOrderCom = "0";
	Handler handler = new PayOrderHandler(this);
	/**
	 * Set in onCreate to the most recently created instance so other classes can reach it. This
	 * class never clears it.
	 */
	public static PayOrderActivity instance;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 41 hands the returned orderids and orderpayid extras back to this screen's
		// caller with the same code and closes. The two checks below still run on the same data.
		switch (resultCode) {
		case 41:

			Intent intent = new Intent();
			intent.putExtra("orderids", data.getStringExtra("orderids"));
			intent.putExtra("orderpayid", data.getStringExtra("orderpayid"));
			setResult(41, intent);
			finish();
			break;

		default:
			break;
		}
		// The status string decides: "9000" opens the success screen and closes, "6002" shows a
		// network failure toast, and "6001" or any other value does nothing.
		if (requestCode == 97 && data != null) {
			String resultStatus = data.getExtras().getString("resultStatus");
			if (!TextUtils.isEmpty(resultStatus)) {
				if ("9000".equals(resultStatus)) {
					ActivityNavigator.startPaySuccess(this, orderId, orderPayId);
					this.finish();
				} else if ("6002".equals(resultStatus)) {
					ToastUtils.showToast(this, "网络失败", 0);
				} else if ("6001".equals(resultStatus)) {

				}

			}
		}
		// Runs for every non-null result, whatever the request code. "success" opens the success
		// screen and closes; "fail" opens the fail screen but leaves this one open underneath.
		if (data != null) {
			String result = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				if ("success".equals(result)) {
					ActivityNavigator.startPaySuccess(this, orderId, orderPayId);
					this.finish();
				} else if ("fail".equals(result)) {
					ActivityNavigator.startPayFail(this, orderId);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		// 支付
		case R.id.paywoya_pay_button:
			// Pay clicks do nothing until pay types have loaded. A negative selected index means
			// nothing is chosen and only shows a prompt.
			if (null != payInfoList) {
				int position = payMethodAdapter.getSelectedIndex();
				if (position >= 0) {
					// An activity flag of "y" goes through the quota check before paying. With
					// "n", a card-bin flag of "y" opens the card-bin page and anything else pays
					// at once. Any other activity flag value does nothing.
					if ("y".equals(payInfoList.get(position).getIsActivityPayType())) {
						checkQuotaAndPay(payInfoList.get(position).getPaytypevalue(), payInfoList.get(position).getIsCardBin(), position);
					} else if ("n".equals(payInfoList.get(position).getIsActivityPayType())) {
						// The card-bin page address carries the pay type value and the order id,
						// and its result comes back through onActivityResult.
						if ("y".equals(payInfoList.get(position).getIsCardBin()))
							ActivityNavigator.startWebForResult(
									this,
									"http://m.shop.example/card_bin.html?paytype=" + payInfoList.get(position).getPaytypevalue() + "&id=" + orderId,
									payInfoList.get(position).getPaytypename(), orderId, "");
						else
							payByIndex(position);
					}
				} else
					ToastUtils.showToast(this, getString(R.string.please_select_pay_mode), 0);
			}
			break;
		default:
			break;
		}
		// Every click also reaches the base class, after the pay handling above.
		super.onClick(v);
	}

	@Override
	protected void onBackButtonClick(View v) {
		// With "1", the screen closes only when the dialog is confirmed through
		// BackConfirmListener; any other value closes it at once.
		if ("1".equals(isOrderCom)) {
			ToastUtils.showConfirmDialog(this, getString(R.string.go_back_alert_str), new BackConfirmListener(this));
		} else {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The default back handling is held back while the dialog asks for confirmation.
			if ("1".equals(isOrderCom)) {

				BackKeyListener listener = new BackKeyListener(this);
				ToastUtils.showConfirmDialog(this, getString(R.string.go_back_alert_str), listener);
				return true;
			}
		}
		// Other keys, and the back key when isOrderCom is not "1", get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_method);
		setTitleBar(getString(R.string.lab_order_pay), R.mipmap.title_back, -1, true);
		payMethodList = (ListView) findViewById(R.id.payment_list);
		amountText = (TextView) findViewById(R.id.amount_txt);
		payButton = (Button) findViewById(R.id.paywoya_pay_button);
		payButton.setOnClickListener(this);
		// A single WeChat API instance is registered here. Both the support check in payByIndex
		// and sendWxPayRequest use it.
		wxApi = WXAPIFactory.createWXAPI(this, WXConfig.APP_ID);
		wxApi.registerApp(WXConfig.APP_ID);
		// 获取订单编号
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		isOrderCom = intent.getStringExtra("isOrderCom");
		AppPrefs.saveOrderExtra(this, "");
		// Without an order id no request is sent, payInfoList stays null and pay clicks are
		// ignored.
		if (!StringUtils.isNullOrEmpty(orderId)) {
			loadOrderPayType(orderId);
		}
		ActivityHelper.addActivity(this);
		// The pay-type request is asynchronous. showOrderPayTypes also creates an adapter itself
		// if none exists yet.
		initPayMethodList();
		instance = this;
	}

	/**
	 * 初始化支付方式列表
	 */
	private void initPayMethodList() {
		payMethodAdapter = new PayMethodAdapter(this);

		payMethodList.setAdapter(payMethodAdapter);
	}

	/**
	 * 获取订单支付流水编号与订单应付金额，以及该订单可用的支付方式
	 * 
	 * @param orderId
	 */
	private void loadOrderPayType(String orderId) {
		// The saved user id is what the server receives as the token.
		String tokenStr = AppPrefs.getUserId(this);
		// Offline, nothing is requested and no message is shown.
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext.getInstance().getApiClient()
					.getOrderPaytype(this, tokenStr, orderId, new OrderPaytypeCallback(this, OrderPaytype.class));
		}
	}
	
	/**
	 * 展示该订单的支付方式列表
	 */
	private void showOrderPayTypes(OrderPaytype op) {
		// A null answer leaves the screen unchanged. The amount is shown even when the pay-type
		// list is empty, and in that case payInfoList keeps its previous value.
		if (null != op) {
			amountText.setText(op.getO_amount());
			if (!ObjectHelper.isEmptyList(op.getResultInfo())) {
				payInfoList = op.getResultInfo();
				if (payMethodAdapter == null) {
					payMethodAdapter = new PayMethodAdapter(this);
				}
				payMethodAdapter.setPayInfoList(payInfoList);
				payMethodAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 发起微信支付请求
	 */
	private void sendWxPayRequest(WxInfo wxInfo) {

		// 设置参数
		PayReq request = new PayReq();
		// Every field except packageValue is copied from the server's WxInfo; packageValue is a
		// fixed string.
		request.appId = wxInfo.getAppid();
		request.partnerId = wxInfo.getPartnerid();
		request.prepayId = wxInfo.getPrepayid();
		request.nonceStr = wxInfo.getNoncestr();
		request.timeStamp = wxInfo.getTimestamp();
		request.packageValue = "Sign=WXpay";
		request.sign = wxInfo.getSign();
		// The ids are written to the static WxPayCache fields before the request is sent, so code
		// outside this activity can tell which order the WeChat payment belongs to.
		WxPayCache.orderId = orderId;
		WxPayCache.orderPayId = orderPayId;
		wxApi.sendReq(request);
	}

	/**
	 * 按照选定的支付方式进行支付
	 * 
	 * @param index
	 */
	private void payByIndex(int index) {
		// Maps list values to the values sent to the server: "mzfb" becomes "mzfbApp" and
		// "mcnspay" becomes "mcnspayApp". Any value not handled here is sent unchanged.
		String payType = payInfoList.get(index).getPaytypevalue();
		if ("mzfb".equals(payType))
			payByType("mzfbApp");
		else if ("mcnspay".equals(payType))
			payByType("mcnspayApp");
		else if ("wx".equals(payType)) {
			// "wx" becomes "wxApp" only when the installed WeChat reports an API level at or above
			// this threshold. With an older WeChat, only the unsupported message is shown and no
			// request is sent.
			boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
			if (isPaySupported)
				payByType("wxApp");
			else
				ToastUtils.showMessage(this, getString(R.string.alert_wx_unsupported));
		}

		else
			payByType(payType);
	}

	/*
	 * 检查该订单是否超过活动资格名额
	 */
	private void checkQuotaAndPay(String payType, String isCardBin, int index) {
		// Offline, nothing happens and no loading is shown. Only payType goes to the server; index
		// and isCardBin travel inside the callback so it can finish the same payment.
		if (DeviceInfo.isNetworkAvailable(this)) {
			showLoading();
			AppContext.getInstance()
					.getApiClient()
					.checkQuota(this, payType, new QuotaCheckCallback(this, QuotaCheck.class, index, isCardBin));
		}
	}

	/**
	 * 活动资格名额已满时，提示是否以原价继续支付
	 */
	private void showQuotaFullDialog(int index, String isCardBin) {
		// The message names the chosen pay type. Confirming runs QuotaFullConfirmListener, which
		// continues the same payment through continuePay.
		ToastUtils.showConfirmDialog(this,
				payInfoList.get(index).getPaytypename() + "活动资格名额已满，如继续支付则原价格支付。",
				new QuotaFullConfirmListener(this, isCardBin, index));
	}

	/**
	 * 按照指定的支付类型设置进行支付
	 * 
	 * @param payType
	 */
	private void payByType(String payType) {

		// Loading is shown before the network check, which is why the offline branch hides it
		// again.
		showLoading();
		String tokenStr = AppPrefs.getUserId(this);
		if (DeviceInfo.isNetworkAvailable(this)) {
			// Every pay type, WeChat included, is requested through getMzfb with three empty extra
			// arguments. MzfbPayCallback keeps payType so it knows how to read the answer.
			AppContext.getInstance()
					.getApiClient()
					.getMzfb(this, orderId, tokenStr, payType, "", "", "", new MzfbPayCallback(this, Mzfb.class, payType));
		} else {
			hideLoading();
			ToastUtils.showToast(this, getString(R.string.no_network), 0);
		}
	}


	/**
	 * After the quota check: a card-bin pay type opens the card-bin page, any other pays at once.
	 */
	final void continuePay(int index, String isCardBin) {
		// Repeats the "n" branch of onClick; both QuotaCheckCallback and QuotaFullConfirmListener
		// use it.
		if ("y".equals(isCardBin))
			ActivityNavigator.startWebForResult(
					this,
					"http://m.shop.example/card_bin.html?paytype=" + payInfoList.get(index).getPaytypevalue() + "&id=" + orderId,
					payInfoList.get(index).getPaytypename(), orderId, "");
		else
			payByIndex(index);
	}

	/**
	 * Keeps the activity but passes every message to Handler's default handling.
	 */
	static class PayOrderHandler extends Handler {
		private final PayOrderActivity activity;

		PayOrderHandler(PayOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/** 确定 on the leave-payment dialog closes the screen. */
	static class BackConfirmListener implements DialogInterface.OnClickListener {
		private final PayOrderActivity activity;

		BackConfirmListener(PayOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
	}

	/** 确定 on the dialog the back key shows closes the screen. */
	static class BackKeyListener implements DialogInterface.OnClickListener {
		private final PayOrderActivity activity;

		BackKeyListener(PayOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
	}

	/**
	 * Keeps the order's payment serial number and shows the amount and pay types.
	 */
	static class OrderPaytypeCallback extends FastJsonTextHttpResponse<OrderPaytype> {
		private final PayOrderActivity activity;

		OrderPaytypeCallback(PayOrderActivity activity, Class<OrderPaytype> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, OrderPaytype obj) {
			super.onParsed(statusCode, obj);
			// orderPayId is updated only from a non-null answer. showOrderPayTypes is still called
			// with null and ignores it.
			if (obj != null) {
				activity.orderPayId = obj.getOrderids();
			}
			activity.showOrderPayTypes(obj);
		}
	}

	/**
	 * A passed quota check goes on to pay; otherwise the user is asked whether to pay the
	 * original price.
	 */
	static class QuotaCheckCallback extends FastJsonTextHttpResponse<QuotaCheck> {
		private final PayOrderActivity activity;
		private final int index;
		private final String isCardBin;

		QuotaCheckCallback(PayOrderActivity activity, Class<QuotaCheck> clazz, int index, String isCardBin) {
			super(clazz);
			this.activity = activity;
			this.index = index;
			this.isCardBin = isCardBin;
		}

		@Override
		public void onParsed(int statusCode, QuotaCheck obj) {
			super.onParsed(statusCode, obj);
			// Loading is hidden on both the answer path and the failure path.
			activity.hideLoading();
			// Any answer that isSuccess rejects is handled as a full quota and leads to the
			// confirm dialog.
			if (SSResultHelper.isSuccess(obj)) {
				activity.continuePay(index, isCardBin);
			} else {
				activity.showQuotaFullDialog(index, isCardBin);
			}
		}

		@Override
		public void handleFailure(int errCode, Throwable error) {
			super.handleFailure(errCode, error);
			// A failed request only hides loading; no message is shown and no payment is made.
			activity.hideLoading();
		}
	}

	/** 确定 on the quota-full dialog pays at the original price. */
	static class QuotaFullConfirmListener implements DialogInterface.OnClickListener {
		private final PayOrderActivity activity;
		private final String isCardBin;
		private final int index;

		QuotaFullConfirmListener(PayOrderActivity activity, String isCardBin, int index) {
			this.activity = activity;
			this.isCardBin = isCardBin;
			this.index = index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.continuePay(index, isCardBin);
		}
	}

	/**
	 * WeChat pay answers the pay request parameters in resultObject; the other pay types answer
	 * the payment page's address in resultInfo, whose result comes back to onActivityResult.
	 */
	static class MzfbPayCallback extends FastJsonTextHttpResponse<Mzfb> {
		private final PayOrderActivity activity;
		private final String payType;

		MzfbPayCallback(PayOrderActivity activity, Class<Mzfb> clazz, String payType) {
			super(clazz);
			this.activity = activity;
			this.payType = payType;
		}

		@Override
		public void onParsed(int statusCode, Mzfb obj) {
			super.onParsed(statusCode, obj);
			activity.hideLoading();
			if (SSResultHelper.isSuccess(obj)) {
				// The payType fixed in the constructor decides how the answer is read: "wxApp"
				// parses the resultObject JSON into a WxInfo.
				if ("wxApp".equals(payType)) {
					activity.sendWxPayRequest(JSON.parseObject(obj.getResultObject(), WxInfo.class));
				} else {
					ActivityNavigator.startWebForResult(activity, obj.getResultInfo(),
							activity.getString(R.string.lab_order_pay), activity.orderId, "");
				}
			} else if (obj != null) {
				ToastUtils.showToast(activity, obj.getMessage(), 0);
			}
		}

		@Override
		public void handleFailure(int errCode, Throwable error) {
			super.handleFailure(errCode, error);
			activity.hideLoading();
			// Any request failure is reported as a network problem.
			ToastUtils.showToast(activity, activity.getString(R.string.no_network), 0);
		}
	}
}
