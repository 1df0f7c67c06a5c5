/*
 * First-run guide: a pager of three images with a row of dot indicators kept in step with the
 * page, and a button that goes to the main page. onCreate builds the dots before the pager so the
 * page listener always finds them, and records that the guide has been shown.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welratec.paiwoya.adapter.GuidePagerAdapter;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ActivityNavigator;

public class GuidViewActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	private LinearLayout indicatorLayout;
	private GuidePagerAdapter pagerAdapter;

	private int currentIndex = 0;
	private int[] pageImages = { R.drawable.guide_01, R.drawable.guide_02,
			R.drawable.guide_03 };

	/**
	 * Unselects the dot at currentIndex and selects the one at position, so currentIndex must
	 * always name an existing dot; the first call, from initIndicators, has both at 0.
	 */
	private void selectIndicator(int position) {

		ImageView indicator = (ImageView) indicatorLayout
				.getChildAt(currentIndex);
		indicator.setSelected(false);
		indicator = (ImageView) indicatorLayout.getChildAt(position);
		indicator.setSelected(true);
		currentIndex = position;
	}

	private void initPager() {
		initIndicators();
		pagerAdapter = new GuidePagerAdapter(this, pageImages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * One dot per page image, sized from afc_list_indicator_size, with a left margin on every dot
	 * but the first so spacing falls only between dots.
	 */
	private void initIndicators() {
		int count = pageImages.length;
		int dimen = getResources().getDimensionPixelSize(
				R.dimen.afc_list_indicator_size);
		int margin = getResources().getDimensionPixelSize(
				R.dimen.common_item_space);
		for (int i = 0; i < count; i++) {
			ImageView indicator = new ImageView(this);
			indicator.setImageResource(R.drawable.afs_page_indicator_bg);
			LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
					dimen, dimen);
			if (i > 0) {
				indicatorParams.leftMargin = margin;
			}
			indicatorLayout.addView(indicator, indicatorParams);
		}
		selectIndicator(0);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Opens the main page at index 0 and closes the guide, so back does not return to it.
		case R.id.yO:
			ActivityNavigator.startMainPage(this, 0);
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guidview_activity);
		pager = (ViewPager) findViewById(R.id.guidview_pager_view);
		indicatorLayout = (LinearLayout) findViewById(R.id.guidview_indicator_layout);
		guideMode = true;
		initPager();
		// The guide shows once: the welcome screen goes to the main screen from now on.
		AppPrefs.saveIsFirst(this, "false");

	}


	private static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		private final GuidViewActivity activity;

		PageChangeListener(GuidViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			activity.selectIndicator(position);
		}
	}

}
