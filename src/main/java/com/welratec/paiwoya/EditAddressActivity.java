/*
 * Form to create or edit a delivery address. With an "addressId" extra the stored address is
 * fetched, or read from the "AddressDetail" cache when offline, and fillForm copies it into the
 * fields; the region comes from the region picker through onActivityResult. Saving validates the
 * form, packs its values into InfoFields and posts them; on success the address list and order
 * confirm screens are flagged to reload and the form closes. The region array is shared by
 * fillForm, readIntent, the picker result and the save click.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.AddressInfo;
import com.welratec.paiwoya.entity.InfoFields;
import com.welratec.paiwoya.entity.DistributionData;
import com.welratec.paiwoya.entity.InvoicecontentList;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseActivity {
	private TextView regionView;
	private TextView regionHint;
	private Button saveButton;
	TextView defaultYesView;
	TextView defaultNoView;
	EditText nameEdit;
	EditText addressEdit;
	EditText mobileEdit;
	ImageView defaultCheck;
	private LinearLayout regionLayout;
	CustomSpinner sexSpinner;
	private AddressInfo address;
	private String addressId;
	/**
	 * Province, city and region names in that order; null until an address or a pick sets it.
	 */
	String[] region;
	private boolean isAdd;
	private String name;
	private String mobile;
	private String detailAddress;

	/**
	 * Maps stored codes to widgets: sex "u" selects the first spinner option and anything else the
	 * second, and main flag "y" marks the address as default. A null address leaves the form
	 * unchanged.
	 */
	private void fillForm(AddressInfo aInfo) {
		if (aInfo != null) {
			nameEdit.setText(aInfo.getName());
			if ("u".equals(aInfo.getSex())) {
				sexSpinner.setSelection(0);
			} else {
				sexSpinner.setSelection(1);
			}
			
			regionView.setText(aInfo.getProvince() + " "
					+ aInfo.getCity() + " " + aInfo.getRegion());
			region = new String[3];
			region[0] = aInfo.getProvince();
			region[1] = aInfo.getCity();
			region[2] = aInfo.getRegion();
			regionHint.setVisibility(View.GONE);
			mobileEdit.setText(aInfo.getMobile());
			if ("y".equals(aInfo.getMainflag())) {
				defaultCheck.setSelected(true);
				defaultYesView.setVisibility(View.VISIBLE);
				defaultNoView.setVisibility(View.GONE);
			} else {
				defaultCheck.setSelected(false);
				defaultYesView.setVisibility(View.GONE);
				defaultNoView.setVisibility(View.VISIBLE);
			}
			addressEdit.setText(aInfo.getAddress());
		}
	}

	/**
	 * Posts the form for addressId, which is null for a new address, with the user id; offline it
	 * only shows a busy-network toast.
	 */
	private void saveAddress(InfoFields param) {
		String uid = AppPrefs.getUserId(this);
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext.getInstance().getApiClient()
					.getDistributionDataByFields(this, uid, param, addressId,
							new SaveCallback(this, DistributionData.class));
		} else {
			ToastUtils.show(this, getString(R.string.busy_net_work_text), 0);
		}
	}

	/**
	 * Online the answer arrives in AddressCallback; offline a cached copy is shown at once, and a
	 * missing one leaves the form empty.
	 */
	private void loadAddress(String aId) {
		String uid = AppPrefs.getUserId(this);
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext.getInstance().getApiClient()
					.getAddressInfo(this, uid, addressId,
							new AddressCallback(this, AddressInfo.class));
		} else {
			AddressInfo aInfo = ResponseCache.getInstance(this, "AddressDetail", false).getObject(
					"http://m.shop.example/readContentFromGet.jsp", AddressInfo.class);
			fillForm(aInfo);
		}
	}

	private void initViews() {
		defaultYesView = (TextView) findViewById(R.id.default_yes);
		defaultNoView = (TextView) findViewById(R.id.default_no);
		regionView = (TextView) findViewById(R.id.address_region);
		regionHint = (TextView) findViewById(R.id.address_region_text);
		nameEdit = (EditText) findViewById(R.id.add_name_text);
		addressEdit = (EditText) findViewById(R.id.address_detail);
		mobileEdit = (EditText) findViewById(R.id.mobile_number);
		defaultCheck = (ImageView) findViewById(R.id.default_check);
		sexSpinner = (CustomSpinner) findViewById(R.id.name_sex_spinner);
		regionLayout = (LinearLayout) findViewById(R.id.address_region_layout);
		saveButton = (Button) findViewById(R.id.save_address_button);
		saveButton.setOnClickListener(new SaveClickListener(this));
		defaultCheck.setOnClickListener(new DefaultClickListener(this));
		regionLayout.setOnClickListener(new RegionClickListener(this));
		initSexOptions();
	}

	/**
	 * When the "adit_address" extra is present its region replaces any region set before this
	 * call.
	 */
	private void readIntent() {
		isAdd = getIntent().getBooleanExtra("isAdd", false);
		address = (AddressInfo) getIntent().getSerializableExtra("adit_address");
		if (address != null) {
			region = new String[3];
			region[0] = address.getProvince();
			region[1] = address.getCity();
			region[2] = address.getRegion();
			name = address.getName();
			mobile = address.getMobile();
			detailAddress = address.getAddress();
		}
	}

	/**
	 * Checks name, region text, detail address, mobile and the phone number format in that order;
	 * the first failure shows its toast and returns false, so only one message appears at a time.
	 */
	final boolean validateForm() {
		boolean result = false;
		String aName = nameEdit.getText().toString().trim();
		String aAdress = addressEdit.getText().toString().trim();
		String aMobile = mobileEdit.getText().toString().trim();
		String aRegion = regionView.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(aName)) {
			ToastUtils.show(this, getString(R.string.save_address_name_null), 0);
		} else if (StringUtils.isNullOrEmpty(aRegion)) {
			ToastUtils.show(this, getString(R.string.save_address_region_null), 0);
		} else if (StringUtils.isNullOrEmpty(aAdress)) {
			ToastUtils.show(this, getString(R.string.save_address_address_null), 0);
		} else if (StringUtils.isNullOrEmpty(aMobile)) {
			ToastUtils.show(this, getString(R.string.save_address_mobile_null), 0);
		} else if (!StringUtils.isPhoneNumber(aMobile)) {
			ToastUtils.show(this, getString(R.string.mobile_isnull), 0);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Two spinner options whose shown names the save click compares against; the first maps to sex
	 * "u", matching fillForm's index 0.
	 */
	private void initSexOptions() {
		List<InvoicecontentList> sexOptions = new ArrayList<InvoicecontentList>();
		InvoicecontentList option1 = new InvoicecontentList();
		InvoicecontentList option2 = new InvoicecontentList();
		option1.setName("先生");
		option1.setValue("");
		option2.setName("女士");
		option2.setValue("");
		sexOptions.add(option1);
		sexOptions.add(option2);
		sexSpinner.setItems(sexOptions);
	}

	/**
	 * A saved address marks the address list and the order confirm screen for reloading and
	 * closes the form; otherwise the server message is shown.
	 */
	private static class SaveCallback extends FastJsonTextHttpResponse<DistributionData> {
		private final EditAddressActivity activity;

		SaveCallback(EditAddressActivity activity, Class<DistributionData> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, DistributionData obj) {
			super.onParsed(statusCode, obj);
			if (SSResultHelper.isSuccess(obj)) {
				AddressActivity.needsRefresh = true;
				OrderConfirmActivity.needRefresh = true;
				activity.finish();
			} else if (obj != null) {
				ToastUtils.show(activity, obj.getMessage(), 0);
			}
		}
	}

	private static class AddressCallback extends FastJsonTextHttpResponse<AddressInfo> {
		private final EditAddressActivity activity;

		AddressCallback(EditAddressActivity activity, Class<AddressInfo> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, AddressInfo obj) {
			super.onParsed(statusCode, obj);
			// A null answer goes to fillForm too, which ignores it.
			activity.fillForm(obj);
		}
	}

	/**
	 * A valid form is sent as name, sex ("u" for index 0, as in fillForm), province, city,
	 * region, address, mobile and default flag, in the eight fields of InfoFields in that order.
	 */
	private static class SaveClickListener implements View.OnClickListener {
		private final EditAddressActivity activity;

		SaveClickListener(EditAddressActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.validateForm()) {
				InfoFields param = new InfoFields();
				param.setTitle(activity.nameEdit.getText().toString().trim());
				param.setSubtitle("先生".equals(activity.sexSpinner.getText()) ? "u" : "f");
				// Without a region the three region fields stay unset in the request.
				if (activity.region != null) {
					param.setContent(activity.region[0]);
					param.setImageUrl(activity.region[1]);
					param.setTip(activity.region[2]);
				}
				param.setRemark(activity.addressEdit.getText().toString().trim());
				param.setExtra(activity.mobileEdit.getText().toString().trim());
				param.setNote(activity.defaultCheck.isSelected() ? "y" : "n");
				activity.saveAddress(param);
			}
		}
	}

	/**
	 * Toggles the default-address mark and its two labels, as fillForm sets them.
	 */
	private static class DefaultClickListener implements View.OnClickListener {
		private final EditAddressActivity activity;

		DefaultClickListener(EditAddressActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			boolean selected = !activity.defaultCheck.isSelected();
			activity.defaultCheck.setSelected(selected);
			activity.defaultYesView.setVisibility(selected ? View.VISIBLE : View.GONE);
			activity.defaultNoView.setVisibility(selected ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Opens the region picker at the current region; the pick comes back under request code 1000.
	 */
	private static class RegionClickListener implements View.OnClickListener {
		private final EditAddressActivity activity;

		RegionClickListener(EditAddressActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A null region opens the picker at the provinces.
			ActivityNavigator.startDeliveryDistrictionForResult(activity, activity.region, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 1000 with data is used; a cancelled pick keeps the old
		// region.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1000:
				if (data != null) {
					// The picker returns three names, which replace region and the shown text
					// together, so the save click sends what is displayed.
					region = data.getStringArrayExtra("address");
					regionView.setText(region[0] + " " + region[1] + " "
							+ region[2]);
					regionView.setVisibility(View.VISIBLE);
					regionHint.setVisibility(View.GONE);
				}
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_address_layout);
		setTitleBar(getString(R.string.edit_address_title),
				R.drawable.setting_back_button, -1, true);
		// A new address (no "addressId" extra) has nothing to load.
		addressId = getIntent().getStringExtra("addressId");

		initViews();
		if (!StringUtils.isNullOrEmpty(addressId)) {
			loadAddress(addressId);
		}

		// Runs after loadAddress, so a region from the "adit_address" extra replaces one that an
		// offline fillForm set just before.
		readIntent();
	}
}
