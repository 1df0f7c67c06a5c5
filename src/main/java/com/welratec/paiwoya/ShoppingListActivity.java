package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.KeyboardUtils;
import com.welratec.paiwoya.common.StringUtils;
import com.welratec.paiwoya.fragment.ShoppingListFragment;

public class ShoppingListActivity extends BaseActivity {

	ShoppingListFragment listFragment;

	private ImageView backView;
	private ImageView clearView;

	EditText keywordInput;

	private String brandName;

	private void applyBrandHint(String brandName) {

		if (!StringUtils.isEmpty(brandName)) {
			keywordInput.setHint(brandName);
		}

		keywordInput
				.setOnEditorActionListener(new ShoppingEditorActionListener(
						this));
	}

	@Override
	public void onNavigationItem(int id) {
		super.onNavigationItem(id);

		if (2131623957 == id) {
			finish();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_list);
		listFragment = (ShoppingListFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_shopping_list);
		setupTopBar(2131623954,
				2131623955,
				2131623953, 2131623952);

		String title = this.getIntent().getStringExtra("keyWord");
		backView = (ImageView) this.findViewById(R.id.layout_iv_btn);
		clearView = (ImageView) findViewById(R.id.iv_clear);
		keywordInput = (EditText) findViewById(R.id.search_input);

		if (keywordInput != null) {
			KeyboardUtils.showSoftInput(this, keywordInput);
		}
		if (!TextUtils.isEmpty(title) && (keywordInput != null))
			keywordInput.setText(title);
		backView.setOnClickListener(new ShoppingBackClickListener(this));
		clearView.setOnClickListener(new ShoppingClearClickListener(this));
		brandName = getIntent().getStringExtra("brandName");
		applyBrandHint(brandName);

	}

	@Override
	protected void onDestroy() {
		AppPrefs.putString(this, "category", "");
		AppPrefs.putString(this, "brand", "");
		AppPrefs.putString(this, "keys", "");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		if (listFragment != null) {
			listFragment.handleNewIntent(intent);
		}
	}
}
