/*
 * Lets the user pick a voucher card for an order delivery, or add one by code. On create it reads
 * the delivery id, the ocId and the card number already in use from the intent, builds the list
 * and loads the cards, from the API or, offline, from the response cache. Submitting a code posts
 * it and, on success, reloads the cards. Picking a row returns result 178 with the card data and
 * closes the screen. A layout listener caps the list's height.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.welratec.paiwoya.adapter.VoucherAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.MyCard;
import com.welratec.paiwoya.entity.MyCardInfo;

import java.util.List;

public class UseVoucherActivity extends BaseActivity {

	VoucherAdapter voucherAdapter;

	ListView voucherList;

	private EditText codeInput;

	private Button submitButton;
	String deliveryId;

	/**
	 * Filled only by showCards and indexed by the item click listener; it stays null until a
	 * non-empty card list arrives.
	 */
	List<MyCardInfo> cards;

	private String ocId;
	private String cardNumber;

	/**
	 * A null or empty response keeps the previous cards and adapter contents, so a failed reload
	 * does not blank the list.
	 */
	private void showCards(MyCard myCard) {

		if (myCard != null && !ObjectHelper.isEmptyList(myCard.getResultInfo())) {
			cards = myCard.getResultInfo();
			// setupList normally creates the adapter first, so this branch only covers a call made
			// before it.
			if (voucherAdapter == null) {
				voucherAdapter = new VoucherAdapter(this);
				voucherList.setAdapter(voucherAdapter);
			}

			voucherAdapter.setCards(cards);
			voucherAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * showLoading is paired with hideLoading either in the offline branch here or in
	 * VoucherSubmitCallback.
	 */
	private void submitVoucher(String deliveryId, String cartNumber,
			String xrefId) {
		String uid = AppPrefs.getUserId(this);
		showLoading();
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext
					.getInstance()
					.getApi()
					.submitDetails(this, uid, deliveryId, cartNumber, xrefId,
							new VoucherSubmitCallback(this, BaseEntity.class));
		} else {
			hideLoading();
			ToastUtils.show(this, getString(R.string.load_data_fail),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Row cap used by VoucherLayoutListener.
	 */
	int visibleItemCount = 5;

	/**
	 * Reads the user id at call time, so a reload after a submit uses the current user.
	 */
	private void loadCards(String deliveryId) {
		String uid = AppPrefs.getUserId(this);

		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext
					.getInstance()
					.getApi()
					.getMyCard(this, uid, deliveryId,
							new MyCardCallback(this, MyCard.class));
		} else {
			// offline: fall back to the cached cards
			MyCard myCard = ResponseCache.getInstance(this,
					"MyCard", false)
					.getObject("http://m.shop.example/readContentFromGet.jsp", MyCard.class);
			showCards(myCard);
		}
	}

	private void setupList() {
		voucherAdapter = new VoucherAdapter(this);
		voucherList.setAdapter(voucherAdapter);
		// Marks the card already applied to the order so the adapter can show it as selected.
		if (!StringUtils.isNullOrEmpty(cardNumber)) {
			voucherAdapter.setSelectedCardNumber(cardNumber);
		}

		// The listener runs on every layout pass, so the height cap is applied again after each
		// reload.
		voucherList.getViewTreeObserver().addOnGlobalLayoutListener(
				new VoucherLayoutListener(this));

		voucherList.setOnItemClickListener(new VoucherItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			String codeString = codeInput.getText().toString().trim();

			if (StringUtils.isNullOrEmpty(codeString)) {
				ToastUtils.show(this, getString(R.string.voucher_code_empty_alert), Toast.LENGTH_SHORT);
				// The break skips submitting, but the click still reaches super.onClick below.
				break;
			}

			// ocId from the intent is passed as the xrefId argument.
			submitVoucher(deliveryId, codeString, ocId);
			break;

		default:
			break;
		}

		// Every click, including the submit button, is also passed on to BaseActivity.
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_vocher);

		setTitleBar(getString(R.string.uservoucher),
				R.mipmap.title_back, -1, true);

		voucherList = (ListView) findViewById(R.id.list_voucher);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		codeInput = (EditText) findViewById(R.id.et_code);

		 Intent intent = getIntent();
		deliveryId = intent.getStringExtra("deliveryid");
		ocId = intent.getStringExtra("ocId");
		cardNumber = intent.getStringExtra("carnumber");

		
		setupList();
		
		// Runs after setupList, so showCards finds the adapter already in place.
		loadCards(deliveryId);
	}

	/**
	 * When true, the next onResume clears it and reloads the cards once.
	 */
	boolean refreshPending;

	@Override
	protected void onResume() {
		if (refreshPending) {
			refreshPending = false;
			 loadCards(deliveryId);
		}
		super.onResume();
	}

	/**
	 * A voucher added by its code shows up in the reloaded card list.
	 */
	private static class VoucherSubmitCallback extends FastJsonTextHttpResponse<BaseEntity> {
		private final UseVoucherActivity activity;

		VoucherSubmitCallback(UseVoucherActivity activity, Class<BaseEntity> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, BaseEntity obj) {
			super.onParsed(statusCode, obj);
			activity.hideLoading();
			// On success the code box is cleared and the list reloaded, so the new voucher
			// appears; on failure the server message is shown, or nothing if the body was null.
			if (SSResultHelper.isSuccess(obj)) {
				activity.codeInput.setText("");
				activity.loadCards(activity.deliveryId);
			} else if (obj != null) {
				ToastUtils.show(activity, obj.getMessage(), Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void handleFailure(int errCode, Throwable error) {
			super.handleFailure(errCode, error);
			activity.hideLoading();
			// Network failure only hides the spinner and shows the generic load error; the list is
			// left as is.
			ToastUtils.show(activity, activity.getString(R.string.load_data_fail), Toast.LENGTH_SHORT);
		}
	}

	private static class MyCardCallback extends FastJsonTextHttpResponse<MyCard> {
		private final UseVoucherActivity activity;

		MyCardCallback(UseVoucherActivity activity, Class<MyCard> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, MyCard obj) {
			super.onParsed(statusCode, obj);
			activity.showCards(obj);
		}
	}

	/**
	 * Keeps the card list at most visibleItemCount rows high.
	 */
	private static class VoucherLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final UseVoucherActivity activity;

		VoucherLayoutListener(UseVoucherActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout() {
			ListView list = activity.voucherList;
			// Only applies when there are more items than the cap and at least one row is laid
			// out, whose height is used as the row height.
			if (list.getCount() > activity.visibleItemCount && list.getChildCount() > 0) {
				// With rows 120 px high and a cap of 5, the list is set to 600 px.
				int height = list.getChildAt(0).getHeight() * activity.visibleItemCount;
				ViewGroup.LayoutParams params = list.getLayoutParams();
				// Skipping equal heights avoids a setLayoutParams call, and the extra layout pass
				// it would trigger, on every layout.
				if (params.height != height) {
					params.height = height;
					list.setLayoutParams(params);
				}
			}
		}
	}

	/**
	 * Picking a card hands its amount and number back to the order confirmation (result 178);
	 * picking the card already in use hands back an empty amount, which takes it off the order.
	 */
	private static class VoucherItemClickListener implements AdapterView.OnItemClickListener {
		private final UseVoucherActivity activity;

		VoucherItemClickListener(UseVoucherActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Indexes cards, the same list the adapter was given, so position matches the tapped
			// row.
			MyCardInfo card = activity.cards.get(position);
			Intent data = new Intent();
			// Compares against the card number passed in; if that was null, equals is false and
			// the card's amount is returned.
			if (card.getCardnumber().equals(activity.cardNumber)) {
				data.putExtra("amount", "");
			} else {
				data.putExtra("amount", card.getAmount());
			}
			data.putExtra("carnum", card.getCardnumber());
			data.putExtra("deliveryid", activity.deliveryId);
			activity.setResult(178, data);
			activity.finish();
		}
	}
}
