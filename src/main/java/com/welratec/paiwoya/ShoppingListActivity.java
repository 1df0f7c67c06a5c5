/*
 * Hosts ShoppingListFragment under a search bar on the product list screen. The keyword from the
 * "keyWord" extra pre-fills the box, and a "brandName" extra becomes its hint. Submitting from the
 * keyboard passes the trimmed text to the fragment, and onNewIntent hands new intents to the
 * fragment as well. On destroy it clears the saved category, brand and keys filters.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.util.SoftInputHelper;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.fragment.ShoppingListFragment;

public class ShoppingListActivity extends BaseActivity {

	ShoppingListFragment listFragment;

	private ImageView backView;
	private ImageView clearView;

	EditText keywordInput;

	private String brandName;

	/**
	 * The editor listener is installed here, after the hint, so it is set whether or not a brand
	 * name was passed.
	 */
	private void applyBrandHint(String brandName) {

		if (!StringUtils.isNullOrEmpty(brandName)) {
			keywordInput.setHint(brandName);
		}

		keywordInput
				.setOnEditorActionListener(new ShoppingEditorActionListener(
						this));
	}

	@Override
	public void onNavigationItem(int id) {
		super.onNavigationItem(id);

		// The top bar's clear slot closes this screen, after the base class has handled the item.
		if (R.id.top_bar_clear == id) {
			finish();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_list);
		listFragment = (ShoppingListFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_shopping_list);
		setupTopBar(R.id.top_bar_back,
				R.id.top_bar_search,
				R.id.top_bar_title, R.id.top_bar_right);

		String title = this.getIntent().getStringExtra("keyWord");
		backView = (ImageView) this.findViewById(R.id.layout_iv_btn);
		clearView = (ImageView) findViewById(R.id.iv_clear);
		keywordInput = (EditText) findViewById(R.id.search_input);

		// The keyboard is only requested when the layout has an input field.
		if (keywordInput != null) {
			SoftInputHelper.showSoftInputDelayed(this, keywordInput);
		}
		if (!TextUtils.isEmpty(title) && (keywordInput != null))
			keywordInput.setText(title);
		// Both buttons hold the activity through their listener objects; back simply finishes.
		backView.setOnClickListener(new ShoppingBackClickListener(this));
		clearView.setOnClickListener(new ShoppingClearClickListener(this));
		brandName = getIntent().getStringExtra("brandName");
		applyBrandHint(brandName);

	}

	@Override
	protected void onDestroy() {
		// Each of the three saved filters is reset to empty, so the next product list starts
		// without category, brand or keyword filters.
		AppPrefs.saveFilter(this, "category", "");
		AppPrefs.saveFilter(this, "brand", "");
		AppPrefs.saveFilter(this, "keys", "");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		// The fragment is looked up once in onCreate; if the layout has none, new intents are
		// ignored.
		if (listFragment != null) {
			listFragment.handleIntent(intent);
		}
	}

	static class ShoppingBackClickListener implements View.OnClickListener {
		private final ShoppingListActivity activity;

		ShoppingBackClickListener(ShoppingListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	static class ShoppingClearClickListener implements View.OnClickListener {
		private final ShoppingListActivity activity;

		ShoppingClearClickListener(ShoppingListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.keywordInput.setText("");
		}
	}

	/** The typed word reloads the list. */
	static class ShoppingEditorActionListener implements TextView.OnEditorActionListener {
		private final ShoppingListActivity activity;

		ShoppingEditorActionListener(ShoppingListActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				// With no fragment the action is still consumed (returns true), but nothing is
				// reloaded.
				if (activity.listFragment != null)
					activity.listFragment.setKeyWord(v.getText().toString().trim());
				return true;
			}
			return false;
		}
	}
}
