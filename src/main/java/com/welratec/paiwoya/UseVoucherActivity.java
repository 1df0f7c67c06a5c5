package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.welratec.paiwoya.adapter.VoucherAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.common.CacheLoader;
import com.welratec.paiwoya.common.ListUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.common.StringUtils;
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

	List<MyCardInfo> cards;

	private String ocId;
	private String carNumber;

	private void showCards(MyCard myCard) {

		if (myCard != null && !ListUtils.isEmpty(myCard.getResultInfo())) {
			cards = myCard.getResultInfo();
			if (voucherAdapter == null) {
				voucherAdapter = new VoucherAdapter(this);
				voucherList.setAdapter(voucherAdapter);
			}

			voucherAdapter.setCards(cards);
			voucherAdapter.notifyDataSetChanged();
		}
	}

	private void submitVoucher(String deliveryId, String cartNumber,
			String xrefId) {
		String uid = AppPrefs.getUserId(this);
		showLoading();
		if (NetworkUtils.isNetworkAvailable(this)) {
			AppContext
					.getInstance()
					.getApi()
					.useVoucher(this, uid, deliveryId, cartNumber, xrefId,
							new VoucherSubmitCallback(this, BaseEntity.class));
		} else {
			dismissLoading();
			ToastUtils.show(this, getString(R.string.load_data_fail),
					Toast.LENGTH_SHORT);
		}
	}

	int visibleItemCount = 5;

	private void loadCards(String deliveryId) {
		String uid = AppPrefs.getUserId(this);

		if (NetworkUtils.isNetworkAvailable(this)) {
			AppContext
					.getInstance()
					.getApi()
					.getMyCards(this, uid, deliveryId,
							new MyCardCallback(this, MyCard.class));
		} else {
			// offline: fall back to the cached cards
			MyCard myCard = CacheLoader.get(this,
					"MyCard", false)
					.load("http://m.shop.example/readContentFromGet.jsp", MyCard.class);
			showCards(myCard);
		}
	}

	private void setupList() {
		voucherAdapter = new VoucherAdapter(this);
		voucherList.setAdapter(voucherAdapter);
		if (!StringUtils.isEmpty(carNumber)) {
			voucherAdapter.setSelectedNumber(carNumber);
		}

		voucherList.getViewTreeObserver().addOnGlobalLayoutListener(
				new VoucherLayoutListener(this));

		voucherList.setOnItemClickListener(new VoucherItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			String codeString = codeInput.getText().toString().trim();

			if (StringUtils.isEmpty(codeString)) {
				ToastUtils.show(this, getString(2131165496), Toast.LENGTH_SHORT);
				break;
			}

			submitVoucher(deliveryId, codeString, ocId);
			break;

		default:
			break;
		}

		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_vocher);

		setupTitleBar(getString(R.string.uservoucher),
				2130903133, -1, true);

		voucherList = (ListView) findViewById(R.id.list_voucher);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		codeInput = (EditText) findViewById(R.id.et_code);

		 Intent intent = getIntent();
		deliveryId = intent.getStringExtra("deliveryid");
		ocId = intent.getStringExtra("ocId");
		carNumber = intent.getStringExtra("carnumber");

		
		loadCards(deliveryId);
		
		setupList();
	}

	boolean refreshPending;

	@Override
	protected void onResume() {
		if (refreshPending) {
			refreshPending = false;
			 loadCards(deliveryId);
		}
		super.onResume();
	}
}
