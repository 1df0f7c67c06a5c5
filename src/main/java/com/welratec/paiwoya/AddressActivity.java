/*
 * Shows the user's addresses and, when opened with "isOrderCom", lets one be picked for the order
 * confirm screen. onCreate builds the list, then loads it; AddressListCallback passes the result
 * to showAddresses, which fills the adapter and switches the empty view. The empty view and
 * needsRefresh are static, so the adapter's empty-state listener and other screens reach them
 * without an instance. A tapped row goes back under result code 8 only in picking mode.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.AddressListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.entity.AddressInfo;
import com.welratec.paiwoya.entity.AddressList;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {

	private ListView listView;
	List<AddressInfo> addressInfos;
	private AddressListAdapter adapter;
	/**
	 * This class only reads the flag; while it stays true, each onResume loads the list again.
	 */
	public static boolean needsRefresh=false;
	/**
	 * Static so that the static setEmptyVisible can reach it; it holds the view of the
	 * AddressActivity created most recently.
	 */
	private static TextView emptyView;
	boolean fromOrderComplete=false;

	/**
	 * hasList true hides the empty view; false shows it.
	 */
	public static void setEmptyVisible(boolean hasList){
		if(hasList)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
	}
	/**
	 * A null result leaves the list unchanged. An empty result shows the empty view and clears any
	 * rows still in the adapter.
	 */
	private void showAddresses(AddressList addressList){
		if(addressList!=null){
			addressInfos=addressList.getResultInfo();
			if(!ObjectHelper.isEmptyList(addressInfos)){
				emptyView.setVisibility(View.GONE);
				if(adapter==null){
					adapter=new AddressListAdapter(this);
				}
					 adapter.setAddresses(addressInfos);
				adapter.notifyDataSetChanged();
			}else{
				emptyView.setVisibility(View.VISIBLE);
				if(adapter!=null){
					adapter.setAddresses(new ArrayList<AddressInfo>());
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private static class AddressListCallback extends ExtAsyncCallback<AddressList> {
		private final AddressActivity activity;
		public AddressListCallback(AddressActivity activity,Class<AddressList> clazz) {
			super(clazz,activity);
			this.activity=activity;
		}

		@Override
		public void onLoading(String message, long count, long progress) {
			super.onLoading(message, count, progress);
			activity.showLoading();
		}

		@Override
		public void onSuccess(AddressList result, String responseBody) {
			super.onSuccess(result, responseBody);
			activity.hideLoading();
			activity.showAddresses(result);
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			activity.hideLoading();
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
	 * When picking for an order, the tapped address goes back to the order confirm screen under
	 * result code 8.
	 */
	private static class AddressItemClickListener implements AdapterView.OnItemClickListener{
		private final AddressActivity activity;
		public AddressItemClickListener(AddressActivity activity){
			this.activity=activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Outside picking mode a tap does nothing.
			if(activity.fromOrderComplete){
				Intent intent=new Intent();
				// putExtra takes the row object as is, so AddressInfo must be Serializable or
				// Parcelable.
				intent.putExtra("addressInfo", (AddressInfo)parent.getItemAtPosition(position));
				activity.setResult(8, intent);
				activity.finish();
			}
		}
	}
	/**
	 * The list tells whether it has rows (after an address is deleted, too); the empty view follows.
	 */
	private static class EmptyStateListener implements AddressListAdapter.OnEmptyStateListener{
		@Override
		public void onEmptyChanged(boolean showData) {
			setEmptyVisible(showData);
		}
	}
	private void initList(){
		addressInfos=new ArrayList<AddressInfo>();
		adapter=new AddressListAdapter(this);
		adapter.setEmptyStateListener(new EmptyStateListener());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	/**
	 * After the base handling, the main page opens at tab 0.
	 */
	@Override
	protected void onBackButtonClick(View view) {
		super.onBackButtonClick(view);
		ActivityNavigator.startMainPage(this, 0);
	}

	/**
	 * The title bar's add button opens the address form for a new address.
	 */
	@Override
	protected void onActionButtonClick(View v) {
		startActivity(new Intent(this, EditAddressActivity.class).putExtra("isAdd", true));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setTitleBarWithAction(getString(R.string.title_activity_address),R.drawable.back,getString(R.string.add),true);
		listView=(ListView)findViewById(R.id.address_list);
		emptyView=(TextView)findViewById(R.id.empty);
		fromOrderComplete=getIntent().getBooleanExtra("isOrderCom",false);
        initList();
		loadAddresses();
	}

	@Override
	protected void onResume() {
		// The reload is requested before super.onResume runs.
		if(needsRefresh)
			loadAddresses();
		super.onResume();
	}
}
