/*
 * Lists saved addresses with delete and edit buttons and reports empty or non-empty state to an
 * OnEmptyStateListener. Each bind attaches AddressClickListener objects that capture the row
 * position. Delete asks for confirmation, sends the request through AppContext's policy and
 * removes the row locally on success; edit opens the editor for that address id. The context must
 * be an AddressActivity, because the delete path casts it to show and hide loading.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.AddressActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.AddressInfo;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表 适配器
 * 
 */
public class AddressListAdapter extends BaseAdapter {

	private static final String TAG = "AddressListAdapter";
	private Context context;
	private List<AddressInfo> addresses = new ArrayList<AddressInfo>();
	private LayoutInflater inflater;
	private OnEmptyStateListener emptyStateListener;

	public AddressListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public List<AddressInfo> getAddresses() {
		return addresses;
	}

	/**
	 * Replaces the list without notifying. deleteAddress removes entries from this same list
	 * object, so the caller shares it.
	 */
	public void setAddresses(List<AddressInfo> addresses) {
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		// The list view calls getCount often, so the listener may get the same value repeatedly:
		// false for an empty list, true otherwise.
		if (emptyStateListener != null) {
			if (ObjectHelper.isEmptyList(addresses)) {
				emptyStateListener.onEmptyChanged(false);
			} else {
				emptyStateListener.onEmptyChanged(true);
			}
		}
		return addresses != null ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ak, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.ak);
			holder.mobileView = (TextView) convertView.findViewById(R.id.aj);
			holder.provinceView = (TextView) convertView.findViewById(R.id.al);
			holder.detailView = (TextView) convertView.findViewById(R.id.af);
			holder.defaultView = (TextView) convertView.findViewById(R.id.ai);
			holder.deleteButton = (Button) convertView.findViewById(R.id.ae);
			holder.editButton = (Button) convertView.findViewById(R.id.ag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position past the list end is returned with whatever values the recycled row held
		// before.
		if (position < addresses.size()) {
			holder.nameView.setText(addresses.get(position).getName());
			holder.mobileView.setText(addresses.get(position).getMobile());
			holder.provinceView.setText(addresses.get(position).getProvince());
			holder.detailView.setText(addresses.get(position).getAddrdetail());
			// Both buttons share one listener class that dispatches on the clicked view's id; the
			// position is fixed at bind time and refreshed when the rows are rebound.
			holder.deleteButton.setOnClickListener(new AddressClickListener(
					position));
			holder.editButton.setOnClickListener(new AddressClickListener(
					position));

			// The first address in the caller's order is the one shown with the default label.
			if (position == 0) {
				holder.defaultView.setVisibility(View.VISIBLE);
			} else {
				holder.defaultView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void setEmptyStateListener(OnEmptyStateListener emptyStateListener) {
		this.emptyStateListener = emptyStateListener;
	}

	/**
	 * 非空状态监听器
	 * 
	 */
	public interface OnEmptyStateListener {

		public void onEmptyChanged(boolean showData);

	}

	class ViewHolder {
		private TextView nameView, mobileView, provinceView, detailView;
		private TextView defaultView;
		private Button deleteButton;
		private Button editButton;
	}

	/**
	 * deleteAddress calls notifyDataSetChanged right after a removal, so every row is rebound and
	 * gets a listener with its shifted position.
	 */
	@NBSInstrumented
	public class AddressClickListener implements View.OnClickListener {

		private int position;

		public AddressClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.ae:
				// Deletion runs only from onConfirm; cancelling leaves the list untouched.
				MessageHelper.showMessageDialog(context,
						context.getString(R.string.eg),
						new MessageHelper.DialogCallback() {

							@Override
							public void onConfirm() {
								deleteAddress(position);
							}

							@Override
							public void onCancel() {
							}
						});
				break;
			case R.id.ag:
				String addressId = addresses.get(position).getId();
				ActivityNavigator.startEditAddress(context, addressId);
				break;
			default:
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}

		/**
		 * 删除地址
		 * 
		 * @param position
		 */
		private void deleteAddress(final int position) {
			// With no network nothing is sent and only the failure toast shows.
			String addressId = addresses.get(position).getId();
			String userId = AppPrefs.getUserId(context);
			if (DeviceInfo.isNetworkAvailable(context)) {
				((AddressActivity) context).showLoading();
				AppContext.getInstance().getPolicy()
						.submitPair(context, userId, addressId, new FastJsonTextHttpResponse(BaseEntity.class) {

							@Override
							public void onParsed(int code, Object object) {

								handleEntity(code, (BaseEntity) object);
							}

							public void handleEntity(int code, BaseEntity resp) {
								if (resp != null) {
									((AddressActivity) context).hideLoading();
									String result = resp.getResult();
									// Result 0 means the server deleted it. The entry is removed
									// from the shared list and the rows redrawn instead of
									// reloading. Any other result shows the failure toast and
									// keeps the row; either way the response then goes to the base
									// class's onParsed.
									if ("0".equals(result)) {
										// 删除成功,不需重新获取列表
										addresses.remove(position);
										AddressListAdapter.this
												.notifyDataSetChanged();
										MessageHelper.showToast(
												context,
												context.getString(R.string.ej),
												Toast.LENGTH_SHORT);
									} else {
										MessageHelper.showToast(
												context,
												context.getString(R.string.ei),
												Toast.LENGTH_SHORT);
									}
								}
								super.onParsed(code, resp);
							}

							@Override
							public void handleFailure(int i, Throwable error) {
								MessageHelper.dismissProgress();
								MessageHelper.showToast(
										context,
										context.getString(R.string.ei),
										Toast.LENGTH_SHORT);
								Logger.getInstance().error("OrderList", error.toString());
								super.handleFailure(i, error);
							}
						});
			} else {
				MessageHelper.dismissProgress();
				MessageHelper
						.showToast(context, context.getString(R.string.ei),
								Toast.LENGTH_SHORT);
			}
		}
	}
}
