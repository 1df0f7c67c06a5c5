package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.welratec.paiwoya.app.Navigator;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.app.WxConfig;
import com.welratec.paiwoya.common.ListUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.common.StringUtils;
import com.welratec.paiwoya.entity.OrderPaytype;
import com.welratec.paiwoya.entity.PayInfo;
import com.welratec.paiwoya.entity.QuotaCheck;
import com.welratec.paiwoya.entity.WxInfo;
import com.welratec.paiwoya.wxapi.WxPayCache;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 支付方式选择Activity
 */
public class PayOrderActivity extends BaseActivity {
	/**
	 * Created in initPayMethodList and re-created in showOrderPayTypes only if it is still null.
	 */
	private PayMethodAdapter payMethodAdapter;
	private ListView payMethodList;
	String orderId;
	String orderPayId;
	private TextView amountText;
	private Button payButton;
	List<PayInfo> payInfoList;
	private IWXAPI wxApi;
	private boolean isPaying = false;
	String emptyText = "";
	/**
	 * onCreate overwrites this with the "isOrderCom" extra, which may be null. Only "1" makes back
	 * actions ask for confirmation, and "1".equals(...) tolerates null.
	 */
	private String isOrderCom = "0";
	Handler handler = new PayOrderHandler(this);
	/**
	 * Assigned at the end of onCreate, so it points to the most recently created instance.
	 */
	public static PayOrderActivity instance;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child result with code 41 is passed straight back to this activity's caller with the
		// same code. The "orderids" and "orderpayid" extras are copied over, and this screen
		// closes.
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
		// Results for request 97 carry "resultStatus". "9000" opens the success page and finishes
		// this screen, "6002" shows a network-failure toast, and any other value changes nothing.
		if (requestCode == 97 && data != null) {
			String resultStatus = data.getExtras().getString("resultStatus");
			if (!TextUtils.isEmpty(resultStatus)) {
				if ("9000".equals(resultStatus)) {
					Navigator.toPaySuccess(this, orderId, orderPayId);
					this.finish();
				} else if ("6002".equals(resultStatus)) {
					ToastUtils.showToast(this, "网络失败", 0);
				} else if ("6001".equals(resultStatus)) {

				}

			}
		}
		// This check runs for every request code, independent of the request-97 branch above.
		// "fail" opens the fail page but leaves this activity open.
		if (data != null) {
			String result = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				if ("success".equals(result)) {
					Navigator.toPaySuccess(this, orderId, orderPayId);
					this.finish();
				} else if ("fail".equals(result)) {
					Navigator.toPayFail(this, orderId);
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
			// payInfoList stays null until the pay types load, so until then the pay button does
			// nothing.
			if (null != payInfoList) {
				int position = payMethodAdapter.getSelectedPosition();
				// A negative selected position means no method is chosen.
				if (position >= 0) {
					// "y" pay types must pass a quota check first. "n" types with card bin "y"
					// open the card-bin page with paytype and orderId, and other "n" types pay at
					// once. Any other flag value does nothing.
					if ("y".equals(payInfoList.get(position).getIsActivityPayType())) {
						checkQuotaAndPay(payInfoList.get(position).getPaytypevalue(), payInfoList.get(position).getIsCardBin(), position);
					} else if ("n".equals(payInfoList.get(position).getIsActivityPayType())) {
						if ("y".equals(payInfoList.get(position).getIsCardBin()))
							Navigator.toCardBinPage(
									this,
									"http://m.shop.example/card_bin.html?paytype=" + payInfoList.get(position).getPaytypevalue() + "&id=" + orderId,
									payInfoList.get(position).getPaytypename(), orderId);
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
		super.onClick(v);
	}

	@Override
	protected void onLeftClick(View v) {
		if ("1".equals(isOrderCom)) {
			ToastUtils.showConfirmDialog(this, getString(R.string.go_back_alert_str), new BackConfirmListener(this));
		} else {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown still runs after the dialog is shown, so the default back handling
			// is not held back here.
			if ("1".equals(isOrderCom)) {

				BackKeyListener listener = new BackKeyListener(this);
				ToastUtils.showConfirmDialog(this, getString(R.string.go_back_alert_str), listener);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_method);
		initTitleBar(getString(R.string.lab_order_pay), 2130903133, -1, true);
		payMethodList = (ListView) findViewById(R.id.payment_list);
		amountText = (TextView) findViewById(R.id.amount_txt);
		payButton = (Button) findViewById(R.id.paywoya_pay_button);
		payButton.setOnClickListener(this);
		// Registered before any payment, because payByIndex reads the supported API level and
		// sendWxPayRequest sends through this object.
		wxApi = WXAPIFactory.createWXAPI(this, WxConfig.APP_ID);
		wxApi.registerApp(WxConfig.APP_ID);
		// 获取订单编号
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		isOrderCom = intent.getStringExtra("isOrderCom");
		AppPrefs.savePayExtra(this, "");
		// Without an orderId no pay types are loaded.
		if (!StringUtils.isEmpty(orderId)) {
			loadOrderPayType(orderId);
		}
		ActivityHelper.addActivity(this);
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
		String tokenStr = AppPrefs.getToken(this);
		if (NetworkUtils.isNetworkAvailable(this)) {
			AppContext.getInstance().getApiClient()
					.getOrderPayType(this, tokenStr, orderId, new OrderPaytypeCallback(this, OrderPaytype.class));
		}
	}
	
	/**
	 * 展示该订单的支付方式列表
	 */
	private void showOrderPayTypes(OrderPaytype op) {
		// A null response leaves the screen untouched. An empty result list updates the amount but
		// keeps the previous list.
		if (null != op) {
			amountText.setText(op.getO_amount());
			if (!ListUtils.isEmpty(op.getResultInfo())) {
				payInfoList = op.getResultInfo();
				if (payMethodAdapter == null) {
					payMethodAdapter = new PayMethodAdapter(this);
				}
				payMethodAdapter.setData(payInfoList);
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
		request.appId = wxInfo.getAppid();
		request.partnerId = wxInfo.getPartnerid();
		request.prepayId = wxInfo.getPrepayid();
		request.nonceStr = wxInfo.getNoncestr();
		request.timeStamp = wxInfo.getTimestamp();
		request.packageValue = "Sign=WXpay";
		request.sign = wxInfo.getSign();
		// The WeChat result is delivered outside this activity, so the ids are stored in
		// WxPayCache before the request is sent.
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
		String payType = payInfoList.get(index).getPaytypevalue();
		// Server pay types are mapped to their app variants, e.g. "mzfb" becomes "mzfbApp".
		// Unknown types are passed through unchanged.
		if ("mzfb".equals(payType))
			payByType("mzfbApp");
		else if ("mcnspay".equals(payType))
			payByType("mcnspayApp");
		else if ("wx".equals(payType)) {
			// WeChat pay is requested only when the installed app reports at least this API level.
			// Otherwise only a message is shown.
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
		// With no network nothing happens: no loading indicator and no toast.
		if (NetworkUtils.isNetworkAvailable(this)) {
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

		// The loading indicator is shown before the network check, so the no-network branch must
		// hide it again.
		showLoading();
		String tokenStr = AppPrefs.getToken(this);
		if (NetworkUtils.isNetworkAvailable(this)) {
			AppContext.getInstance()
					.getApiClient()
					.payOrder(this, orderId, tokenStr, payType, new MzfbPayCallback(this, Mzfb.class, payType));
		} else {
			hideLoading();
			ToastUtils.showToast(this, getString(R.string.no_network), 0);
		}
	}

}
