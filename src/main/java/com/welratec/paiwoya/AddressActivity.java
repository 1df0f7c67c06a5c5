package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.AddressListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.Navigator;
import com.welratec.paiwoya.common.ListUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.entity.AddressInfo;
import com.welratec.paiwoya.entity.AddressList;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {

	private ListView listView;
	List<AddressInfo> addressInfos;
	private AddressListAdapter adapter;
	/**
	 * onResume reloads the list while this flag is set. Nothing in this class clears it.
	 */
	public static boolean needsRefresh=false;
	/**
	 * Static so setEmptyVisible works without an instance. It points at the view of the most
	 * recently created screen and stays null until onCreate runs.
	 */
	private static TextView emptyView;
	boolean fromOrderComplete=false;

	public static void setEmptyVisible(boolean hasList){
		if(hasList)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
	}
	/**
	 * A null result leaves the screen unchanged, while an empty list shows the empty view. The
	 * adapter is created here only if initList has not run.
	 */
	private void showAddresses(AddressList addressList){
		if(addressList!=null){
			addressInfos=addressList.getResultInfo();
			if(!ListUtils.isEmpty(addressInfos)){
				emptyView.setVisibility(View.GONE);
				if(adapter==null){
					adapter=new AddressListAdapter(this);
				}
					 adapter.setData(addressInfos);
				adapter.notifyDataSetChanged();
			}else{
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	private static class AddressCallback2 extends ExtAsyncCallback<AddressList> {
		private final AddressActivity activity;
		public AddressCallback2(AddressActivity activity,Class<AddressList> clazz) {
			super(clazz,activity);
			this.activity=activity;
		}

		@Override
		public void onLoading(String message, long count, long progress) {
			super.onLoading(message, count, progress);
			activity.setLoading(true);
		}

		@Override
		public void onSuccess(AddressList result, String responseBody) {
			super.onSuccess(result, responseBody);
			activity.setLoading(false);
			activity.showAddresses(result);
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			activity.setLoading(false);
		}
	}
	private void  loadAddresses(){
		String token= AppPrefs.getToken(this);
		if(NetworkUtils.isConnected(this)){
			final AppContext appContext=AppContext.getInstance();
			appContext.getApi().getAddressList(this, token, new AddressCallback2(this, AddressList.class));
		}
	}
	private void initList(){
		addressInfos=new ArrayList<AddressInfo>();
		adapter=new AddressListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected void onBackButton(View view) {
		super.onBackButton(view);
		// Back also navigates home, after the default handling.
		Navigator.toHome(this, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setupTitleBar(getString(R.string.title_activity_address),R.drawable.back,getString(R.string.add),true);
		listView=(ListView)findViewById(R.id.address_list);
		emptyView=(TextView)findViewById(R.id.empty);
		fromOrderComplete=getIntent().getBooleanExtra("isOrderCom",false);
        initList();
		loadAddresses();
	}

	@Override
	protected void onResume() {
		// The reload is started before super.onResume.
		if(needsRefresh)
			loadAddresses();
		super.onResume();
	}
}
