/*
 * Lists add-on exchange items for a cart and a delivery and lets the user exchange one. onCreate
 * reads cartid, deliveryid and deliveryName from the intent, sets up the list and requests the
 * batch info. BatchInfoCallback turns the response into group, shortfall and product rows for the
 * adapter. An exchange starts either from a row's button, whose tag is the ExItem, or from the
 * adapter's select callback. After a successful exchange the screen sets RESULT_OK and reloads the
 * list.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welratec.paiwoya.adapter.AddMoneyExchangeAdapter;
import com.welratec.paiwoya.api.ApiParser;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.entity.ActivityBatchnoInfo;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.ExItem;
import com.welratec.paiwoya.util.SSResultHelper;

import java.util.List;

public class AddMoneyExchangeActivity extends BaseActivity{
	private String cartId,deliveryId;
	ListView listView;
	AddMoneyExchangeAdapter adapter;
	View rootView;
	String deliveryName;

	/**
	 * A null item is ignored. Only the delivery id and the item's product id are sent.
	 */
	private void exchangeItem(ExItem item){
		if(item!=null){
			String productId=item.getProductid();
			appContext.getApi().exchangeItem(this, deliveryId, productId, new ExchangeCallback(this, BaseEntity.class));
		}
	}

	/**
	 * Replaces all rows and redraws the list.
	 */
	private void updateItems(List<ExItem> items){
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	private static class BatchInfoCallback extends ExtAsyncCallback<ActivityBatchnoInfo>{
		AddMoneyExchangeActivity activity;

		public BatchInfoCallback(AddMoneyExchangeActivity activity, Class<ActivityBatchnoInfo> clazz) {
			super(clazz, activity);
           this.activity=activity;
		}

		@Override
		public void onSuccess(ActivityBatchnoInfo result, String responseBody) {
			super.onSuccess(result, responseBody);
			if(result != null){
				// Group, shortfall and product rows, as the adapter's row types take them.
				List<ExItem> items = ApiParser.buildExchangeList(result, activity.deliveryName);
				// When parsing yields no rows, the rows from the last load stay on screen.
				if(!ObjectHelper.isEmptyList(items))
					activity.updateItems(items);
			}
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
		}
		/**
		 * The loading overlay on rootView covers the request from onStart until onFinished,
		 * whether it succeeds or fails.
		 */
		@Override
		public void onStart() {
			super.onStart();
			activity.setLoadingVisible(activity.rootView, true);
		}
		@Override
		public void onFinished() {
			super.onFinished();
			activity.setLoadingVisible(activity.rootView, false);
		}
	}
	private void loadBatchInfo(){
		appContext.getApi().getActivityBatchnoInfo(this, cartId, deliveryId, new BatchInfoCallback(this, ActivityBatchnoInfo.class));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.reload_btn){
			loadBatchInfo();
		}
	}
	/**
	 * Both routes lead to exchangeItem: a click on a start_exchange view whose tag holds the
	 * ExItem, or the adapter's select callback.
	 */
	private static class AdapterClickListener implements  View.OnClickListener, AddMoneyExchangeAdapter.ExchangeSelectListener{
		private AddMoneyExchangeActivity activity;
		public AdapterClickListener(AddMoneyExchangeActivity activity){
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.start_exchange){
				activity.exchangeItem((ExItem)v.getTag());
			}
		}
		@Override
		public void onExchangeSelected(ExItem item) {
			activity.exchangeItem(item);
		}
	}
	/**
	 * A successful exchange is reported back to the cart and the list is reloaded to show the
	 * new exchange state; otherwise the server message is shown.
	 */
	private static class ExchangeCallback extends ExtAsyncCallback<BaseEntity>{
		AddMoneyExchangeActivity activity;

		public ExchangeCallback(AddMoneyExchangeActivity activity, Class<BaseEntity> clazz) {
			super(clazz, activity);
			this.activity=activity;
		}

		@Override
		public void onSuccess(BaseEntity result, String responseBody) {
			super.onSuccess(result, responseBody);
			if(SSResultHelper.isSuccess(result)){
				// RESULT_OK is set on each successful exchange, so the caller sees it even if a
				// later exchange in the same visit fails.
				activity.setResult(RESULT_OK);
				activity.loadBatchInfo();
			}else if(result!=null){
				MessageHelper.showToast(activity, result.getMessage());
			}
		}
	}
	/**
	 * Tapping an exchange item row opens that product.
	 */
	private static class ItemClickListener implements AdapterView.OnItemClickListener{
		private AddMoneyExchangeActivity activity;
		public ItemClickListener(AddMoneyExchangeActivity activity){
			this.activity=activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ExItem item=(ExItem)parent.getItemAtPosition(position);
			// Only TYPE_ITEM rows open a product; taps on group and shortfall rows do nothing.
			if(item!=null&&item.type==ExItem.TYPE_ITEM){
				ActivityNavigator.startGoodsDetail(activity, item.getProductid());
			}
		}
	}
	private void initList(){
		adapter=new AddMoneyExchangeAdapter(this);
		listView.setAdapter(adapter);
		adapter.setExchangeListener(new AdapterClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.cartId=getIntent().getStringExtra("cartid");
		this.deliveryId=getIntent().getStringExtra("deliveryid");
		deliveryName=getIntent().getStringExtra("deliveryName");
        setContentView(R.layout.activity_add_money_exchange);
		setTitleBar(getString(R.string.add_money_exchange),R.drawable.back,-1,true);
		rootView=findViewById(android.R.id.content);
		listView=(ListView)findViewById(R.id.item_list);
		// The reload button on the content view calls this activity's onClick, which loads the
		// batch info again.
		rootView.findViewById(R.id.reload_btn).setOnClickListener(this);
		initList();
		loadBatchInfo();
	}
}
