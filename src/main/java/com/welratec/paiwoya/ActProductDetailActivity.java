/*
 * Shows a product sold within a begin and end time and moves its action button through waiting
 * ("w"), selling ("s") and ended ("e") states. onCreate finds the views, wires the button and
 * takes the act id and name from the intent, then requests the detail and the address list.
 * ActDetailCallback hands the detail to bindDetail, which stores it, fills the base product views
 * and calls bindTimes; bindTimes parses the three dates and calls updateQgStatus. updateQgStatus
 * shows a countdown or the end panel and tags the button with the status, and only a tag of "s"
 * submits an order. When a countdown ends, CountDownFinishListener moves "w" to "s" and any other
 * status to "e".
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.ActDetail;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.AttrsInfo;
import com.welratec.paiwoya.entity.ConfQgOrder;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.CountDownTextView;

import java.util.Date;

public class ActProductDetailActivity extends BaseProductDetailActivity{

	String productName,productType,actId,productNum;
	private ActDetail actDetail;
	String qgId="";
	String qgNum="";
	private String defaultText = "";
	private View countdownLayout,endStateView,soldOutView;
	private CountDownTextView countDownView;
	private TextView statusLabel;
	private Button actionButton;

	private Date beginDate,endDate,serverDate;
	private String qgStatus;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 41 carries the ids of the created orders and of their payment; this screen
		// closes and the pay-success screen opens with them. Other codes are ignored.
		switch (resultCode) {
		case 41:
			String orderIds=data.getStringExtra("orderids");
			String orderPayId=data.getStringExtra("orderpayid");
			finish();
			ActivityNavigator.startPaySuccess(this, orderIds, orderPayId);
			break;
		}
	}
	/**
	 * The dates are parsed before updateQgStatus runs because its countdowns read serverDate,
	 * beginDate and endDate. The sold-out panel is shown when the status is not exactly "w" and
	 * productnum is the string "0": status "s" with productnum "0" shows it, and productnum ""
	 * does not.
	 */
	private void bindTimes(ActDetail detail){
		if(detail!=null){
			serverDate=DateUtil.parseDateTime(detail.getServerdate());
			beginDate=DateUtil.parseDateTime(detail.getBegindate());
			endDate=DateUtil.parseDateTime(detail.getEnddate());
			updateQgStatus(detail.getQgStatus());
			if(!"w".equals(detail.getQgStatus())&&"0".equals(detail.getProductnum())){
				soldOutView.setVisibility(View.VISIBLE);
				((TextView)soldOutView.findViewById(R.id.sold_state_label)).setText("已抢光！");
			}else{
				soldOutView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * actDetail is stored before updateLimitText and bindTimes run. Until then getStockLimit and
	 * getPurchaseLimit return 0, and updateQgStatus changes nothing but hiding the two panels.
	 */
	private void bindDetail(ActDetail detail){
		if(detail!=null){
			actId=detail.getId();
			productName=detail.getProductname();
			productType=detail.getProducttype();
			this.actDetail=detail;
			qgStatus=detail.getQgStatus();
			updateLimitText();
			setProductData(detail.getProBean(), "act", detail.getId());
			showActDetail(detail);
			bindTimes(detail);
		}
	}
	/**
	 * Without a network nothing is requested and the screen keeps what it shows. onAttrSelected
	 * calls this again with the chosen attribute's id.
	 */
	private void loadDetail(String actId){
		if(DeviceInfo.isNetworkAvailable(this)){
			final AppContext appContext=AppContext.getInstance();
			appContext.getApi().getActDetail(this, actId, new ActDetailCallback(this, ActDetail.class));
		}
	}
	/**
	 * The stored user id is sent as the token. Without a network the tap does nothing.
	 */
	private void submitOrder(String actId,String productName,String productType,String qgId,String qgNum){
		String token= AppPrefs.getUserId(this);
		if(DeviceInfo.isNetworkAvailable(this)){
			final AppContext appContext=AppContext.getInstance();
			appContext.getApi().confirmQgOrder(this, token, actId, productName, productType, qgId, qgNum, new ConfQgOrderCallback(this, ConfQgOrder.class));
		}
	}
	/**
	 * Both panels are hidden first so that at most one is visible afterwards. stateView stays null
	 * when neither panel fits, for example an unknown status with stock left, and onHeaderCreated
	 * then receives null.
	 */
	final void updateQgStatus(String status){
		countdownLayout.setVisibility(View.GONE);
		View stateView=null;
		endStateView.setVisibility(View.GONE);
		if(actDetail!=null){
			this.qgStatus=status;
			// The detail keeps the same status so that later reads of actDetail agree with
			// qgStatus.
			actDetail.setQgStatus(status);
			// getStockLimit returns 999 when productnum is empty and passes 999 as the fallback to
			// parseIntOr, so a missing count still allows selling.
			int remaining=getStockLimit();
			if("w".equalsIgnoreCase(status)){
				stateView=countdownLayout;
				countdownLayout.setVisibility(View.VISIBLE);
				actionButton.setBackgroundResource(R.drawable.btn_round_selector);
				actionButton.setText("开抢提醒");
				// ActionButtonClickListener reads this tag, and only "s" submits an order.
				actionButton.setTag(status);
				statusLabel.setText("离开抢还有");
				countDownView.start(serverDate, beginDate);
				countDownView.setOnFinishCallBack(new CountDownFinishListener(this));
				countDownView.startTimer();
			}else if("s".equalsIgnoreCase(status)&&remaining>0){
				stateView=countdownLayout;
				actionButton.setBackgroundResource(R.drawable.btn_selector);
				actionButton.setText("立即抢购");
				actionButton.setTag(status);
				countdownLayout.setVisibility(View.VISIBLE);
				statusLabel.setText("离结束还有");
				// After the "w" countdown ends, serverDate still holds the value from loading.
				// Example: loaded at server time 10:00 with begin 10:05 and end 11:00, the first
				// countdown runs 10:00→10:05; then status becomes "s", serverDate is before
				// beginDate, and the second countdown runs 10:05→11:00 instead of starting at
				// 10:00.
				if(serverDate.before(beginDate)){
					countDownView.start(beginDate, endDate);
				}else{
					countDownView.start(serverDate, endDate);
				}
				countDownView.setOnFinishCallBack(new CountDownFinishListener(this));
				countDownView.startTimer();
			}else{
				// A null tag makes the click listener ignore taps.
				actionButton.setTag(null);
				if("e".equalsIgnoreCase(status)||remaining<=0){
					actionButton.setText("抢完啦");
					endStateView.setVisibility(View.VISIBLE);
					stateView=endStateView;
				}
			}
			onHeaderCreated(stateView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		countdownLayout=findViewById(R.id.product_countdown);
		endStateView=findViewById(R.id.end_state);
		countDownView=(CountDownTextView)findViewById(R.id.txt_count);
		statusLabel=(TextView)findViewById(R.id.label_left_time);
		actionButton=(Button)findViewById(R.id.btn_action);
		soldOutView=findViewById(R.id.sold_out_state);
		setupButton();
		Intent intent=getIntent();
		actId=intent.getStringExtra("actId");
		productName=intent.getStringExtra("actName");

		loadDetail(actId);
		loadAddresses();
	}

	@Override
	public void onAttrSelected(AttrsInfo attrsInfo) {
		if(attrsInfo!=null){
			loadDetail(attrsInfo.getId());
		}
	}
	@Override
	protected String getProductId() {
		return actDetail==null?null:actDetail.getProductid();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_detail;
	}
	/**
	 * Follows the same choice as updateQgStatus. Status "s" with productnum "0" gives "抢完啦".
	 * Before any detail is loaded, getStockLimit is 0, so any status other than "w" also gives
	 * "抢完啦".
	 */
	@Override
	protected String getSubtitleText() {
		if("w".equalsIgnoreCase(qgStatus)){
			return "即将开抢";
		}else if("s".equalsIgnoreCase(qgStatus)&&getStockLimit()>0){
			return "抢购中";
		}else if("e".equalsIgnoreCase(qgStatus)||getStockLimit()<=0){
			return "抢完啦";
		}else{
			return super.getSubtitleText();
		}
	}
	@Override
	protected String getTitleText() {
		return getString(R.string.title_activity_act_product_detail);
	}
	/**
	 * Returns 0 while no detail is loaded, so the screen counts as sold out until the response
	 * arrives.
	 */
	@Override
	protected int getStockLimit(){
		if(actDetail!=null){
			return TextUtils.isEmpty(actDetail.getProductnum())?999:StringUtils.parseIntOr(actDetail.getProductnum(),999);
		}else
			return 0;
	}
	/**
	 * Uses MAX_LIMIT when qgNum is empty, and passes MAX_LIMIT as the fallback to parseIntOr.
	 */
	@Override
	protected int getPurchaseLimit() {
		if(actDetail!=null){
			return TextUtils.isEmpty(actDetail.getQgNum())?MAX_LIMIT:StringUtils.parseIntOr(actDetail.getQgNum(),MAX_LIMIT);
		}else
			return 0;
	}
	private void setupButton(){
		actionButton.setOnClickListener(new ActionButtonClickListener(this));
	}
	private static class ActionButtonClickListener implements View.OnClickListener{
		ActProductDetailActivity activity;
	    public ActionButtonClickListener(ActProductDetailActivity detailActivity) {
	      activity=detailActivity;
        }
		@Override
		public void onClick(View v) {
			// the button is tagged with the status; only "s" means the sale is running
			if("s".equals(v.getTag())){
				activity.submitOrder(activity.actId, activity.productName, activity.productType, activity.qgId, activity.qgNum);
			}
		}
	}
	/**
	 * The base class calls this hook; here it only fetches the address list again.
	 */
	@Override
	protected void loadProductData() {
		loadAddresses();
	}
	/**
	 * When the countdown to the begin date ends the sale starts; when the one to the end date
	 * ends it is over.
	 */
	private static class CountDownFinishListener implements CountDownTextView.FinishCallback{
		private final ActProductDetailActivity activity;
		public CountDownFinishListener(ActProductDetailActivity activity){
			this.activity=activity;
		}
		@Override
		public void onFinished() {
			activity.updateQgStatus("w".equalsIgnoreCase(activity.qgStatus)?"s":"e");
		}
	}
	/**
	 * A confirmed order opens the order confirm screen, whose result comes back to
	 * onActivityResult; otherwise the server message is shown.
	 */
	private static class ConfQgOrderCallback extends ExtAsyncCallback<ConfQgOrder> {
		private final ActProductDetailActivity activity;
		public ConfQgOrderCallback(ActProductDetailActivity activity, Class<ConfQgOrder> clazz) {
			super(clazz,activity);
			this.activity=activity;
		}

		@Override
		public void onLoading(String message, long count, long progress) {
			super.onLoading(message, count, progress);
			// The loading state stays on while the request runs; both onSuccess and onFailure
			// clear it.
			activity.setLoading(true);
		}

		@Override
		public void onSuccess(ConfQgOrder result, String responseBody) {
			super.onSuccess(result, responseBody);
			activity.setLoading(false);
			// A failed result shows its server message. A null result shows nothing.
			if(SSResultHelper.isSuccess(result)){
				ActivityNavigator.startOrderConfirmForResult(activity, result, null, activity.actId, null, activity.productName, "");
			}else if(result!=null){
				MessageHelper.showToast(activity, result.getMessage());
			}
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			activity.setLoading(false);
		}
	}
	/**
	 * The address list is only fetched ahead of an order; nothing on this screen shows it.
	 */
	private static class AddressListCallback extends ExtAsyncCallback<AddressList> {
		public AddressListCallback(ActProductDetailActivity activity, Class<AddressList> clazz) {
			super(clazz,activity);
		}
	}
	private void  loadAddresses(){
		String token= AppPrefs.getUserId(this);
		if(DeviceInfo.isNetworkAvailable(this)){
			final AppContext appContext=AppContext.getInstance();
			appContext.getApi().getAddressList(this, token, new AddressListCallback(this, AddressList.class));
		}
	}

	/**
	 * Hands each loaded detail to bindDetail. Loading is shown while the request runs and cleared
	 * on success or failure.
	 */
	private static class ActDetailCallback extends ExtAsyncCallback<ActDetail> {
		private final ActProductDetailActivity activity;
		public ActDetailCallback(ActProductDetailActivity activity, Class<ActDetail> clazz) {
			super(clazz,activity);
			this.activity=activity;
		}

		@Override
		public void onLoading(String message, long count, long progress) {
			super.onLoading(message, count, progress);
			activity.setLoading(true);
		}

		@Override
		public void onSuccess(ActDetail result, String responseBody) {
			super.onSuccess(result, responseBody);
			activity.setLoading(false);
			activity.bindDetail(result);
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			activity.setLoading(false);
		}
	}
}
