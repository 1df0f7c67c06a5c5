/*
 * Filter screen that hosts one of three pages in content_fragment, chosen by the "pageType" extra:
 * the main filter page, the brand list or the category list. The two bar buttons forward their
 * clicks to the shown page through FilterListener, and setFilterText updates the filter text and
 * can hide the clear button.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.welratec.paiwoya.entity.FilterHelper;
import com.welratec.paiwoya.fragment.FilterBrandListFragment;
import com.welratec.paiwoya.fragment.FilterCategoryListFragment;
import com.welratec.paiwoya.fragment.ListFilterMainFragment;
import com.welratec.paiwoya.log.AppSession;

public class ListFilterActivity extends BaseActivity {
	private int pageType = 0;
	private TextView titleView;
	private TextView filterView;
	private TextView clearView;
	private String categoryId;
	Fragment currentFragment;
	private View.OnClickListener clickListener = new FilterClickListener(this);

	/**
	 * An unavailable filter hides the clear button; nothing here shows it again.
	 */
	public void setFilterText(String filterText, boolean available) {
		filterView.setText(filterText);
		if (!available) {
			clearView.setVisibility(View.GONE);
		}
	}

	/**
	 * Page 0 gets a showCategory argument that is true when FilterHelper finds no category for
	 * categoryId; an unknown type is logged and gives null.
	 */
	private Fragment createFragment(int pageType) {
		Fragment f = null;
		switch (pageType) {
		case 0:
			boolean showCategory = !FilterHelper.hasCategory(this, categoryId);
			f = new ListFilterMainFragment();
			Bundle args = new Bundle();
			args.putBoolean("showCategory", showCategory);
			f.setArguments(args);
			break;
		case 1:
			f = new FilterBrandListFragment();
			break;
		case 2:
			f = new FilterCategoryListFragment();
			break;
		default:
			AppSession.getInstance().warn("ListFilterActivity", "invalid pageType");
			break;
		}

		return f;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.filter_choose_text_view);
		filterView = (TextView) findViewById(R.id.filter_show_text_view);
		clearView = (TextView) findViewById(R.id.filter_clear_text_view);
		currentFragment = createFragment(pageType);
		// Without a page nothing is committed and the bar buttons get no listener, so their clicks
		// never reach the cast in FilterClickListener.
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_fragment, currentFragment).commit();
			titleView.setOnClickListener(clickListener);
			clearView.setOnClickListener(clickListener);
		}
	}

	/**
	 * Implemented by each filter page: the choose button cancels, the clear button submits.
	 */
	public interface FilterListener {
		void onCancel();

		void onSubmit();
	}

	/**
	 * Hands the clicks of the two bar buttons to the page shown.
	 */
	private static class FilterClickListener implements View.OnClickListener {
		private final ListFilterActivity activity;

		FilterClickListener(ListFilterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The shown page must implement FilterListener, otherwise this cast throws.
			FilterListener listener = (FilterListener) activity.currentFragment;
			if (v == activity.titleView) {
				listener.onCancel();
			} else if (v == activity.clearView) {
				listener.onSubmit();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			pageType = intent.getIntExtra("pageType", 0);
			categoryId = intent.getStringExtra("categoryid");
		}
		setContentView(R.layout.listfilter_layout);
		setTitleBar(getString(R.string.filter_title_text_view),
				R.drawable.setting_back_button, -1, true);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
