/*
 * Lets the user pick a delivery place in three levels, province, city and region, from one list,
 * and returns the three names to the caller. loadLevel empties the list, then fills it from the
 * "province" response cache or, on a miss, asks the server through DistrictCallback, which stores
 * a non-empty answer in that cache. The level field changes only once data is shown, and the
 * loading flag blocks item clicks, tab clicks and back steps while a request runs. The province
 * and city tabs fade in as levels are picked and flip away when the user goes back.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.DeliveryDistrictionAdapter;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.common.Rotate3dAnimation;
import com.welratec.paiwoya.entity.ProvinceInfo;
import com.welratec.paiwoya.entity.ProvinceListResult;
import com.welratec.paiwoya.log.AppSession;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class DeliveryDistrictionActivity extends BaseActivity {

	private ListView listView;

	private DeliveryDistrictionAdapter adapter;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing the same list.
	 */
	List<ProvinceInfo> provinces;
	List<ProvinceInfo> cachedProvinces;
	ResponseCache provinceCache;
	// 0: provinces, 1: cities, 2: regions
	int level;
	/**
	 * Item clicks store the picked names here, and the "address" extra supplies its first two
	 * entries; together they key the requests and cache paths of levels 1 and 2.
	 */
	String provinceId;
	String cityId;
	/**
	 * True from loadLevel until the level's rows come from the cache or the request finishes.
	 */
	boolean loading;
	TextView provinceView;
	TextView cityView;
	/**
	 * Tab that the next back step flips away; null at the province level.
	 */
	TextView selectedView;
	private String[] initialAddress;
	String selectedProvince;

	/**
	 * Starts the server query for a level: level 1 narrows by provinceId, level 2 by provinceId
	 * and cityId. An unknown level sends no request.
	 */
	private void requestDistricts(int districtLevel, String cachePath) {
		DistrictCallback callback = new DistrictCallback(this,
				ProvinceListResult.class, districtLevel, cachePath);
		switch (districtLevel) {
		case 0:
			appContext.getInstance().getApiClient().getProvinceList(this, callback);
			break;
		case 1:
			appContext.getInstance().getApiClient().getProvinceListWithCallback(this, provinceId, callback);
			break;
		case 2:
			appContext.getInstance().getApiClient().queryProvinceList(this, provinceId, cityId, callback);
			break;
		default:
			break;
		}
	}

	/**
	 * Fades the picked tab in and makes it the one a back step flips away.
	 */
	private void showSelectedView(TextView selectedText) {
		selectedText.startAnimation(createFadeIn(selectedText));
		selectedView = selectedText;
	}

	/**
	 * Cache key for a level, built from the same ids the request uses, so each province and city
	 * has its own entry; an unknown level is logged and gives an empty path.
	 */
	private String resolveCachePath(int districtLevel) {
		String cachePath = "";
		switch (districtLevel) {
		case 0:
			cachePath = ResponseCache.getScreenContent(this);
			break;
		case 1:
			cachePath = ResponseCache.getScreenContent(this, provinceId);
			break;
		case 2:
			cachePath = ResponseCache.getScreenContent(this, provinceId, cityId);
			break;
		default:
			AppSession.getInstance().error("DeliveryDistrictionActivity", "invalid level");
			break;
		}
		return cachePath;
	}

	/**
	 * A null list keeps the current rows but still redraws them.
	 */
	private void updateList(List<ProvinceInfo> infos) {
		if (infos != null) {
			provinces.clear();
			provinces.addAll(infos);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * A missing entry, a null list or a read error (logged) all give null; an empty cached list is
	 * returned as is, and loadLevel treats it as a miss.
	 */
	private List<ProvinceInfo> parseProvinces(String cachePath) {

		try {
			ProvinceListResult result = provinceCache.getObject(cachePath,
					ProvinceListResult.class);
			if (result != null) {
				List<ProvinceInfo> infos = result.getResultInfo();
				if (infos != null) {
					return infos;
				}
			}
		} catch (Exception ex) {
			AppSession.getInstance().error("DeliveryDistrictionActivity", ex.getMessage());
		}
		return null;
	}

	/**
	 * Moves the back-step target one level up: flipping the city tab leaves the province tab as
	 * target, flipping the province tab leaves none.
	 */
	private void switchView(TextView v) {
		v.startAnimation(createFlip(v));
		if (v == cityView) {
			selectedView = provinceView;
		} else {
			selectedView = null;
		}
	}

	/**
	 * The list is emptied first so rows of the old level can't be clicked while the new one loads.
	 * On a cache hit the level switches at once; otherwise level keeps its old value until
	 * DistrictCallback gets a non-empty answer. Example: with provinceId set, loadLevel(1) looks
	 * up the city path for that province and only queries the server if that entry holds no rows.
	 */
	private void loadLevel(int l) {
		if (cachedProvinces == null) {
			cachedProvinces = new ArrayList<ProvinceInfo>();
			cachedProvinces.clear();
			cachedProvinces.addAll(provinces);
		}
		provinces.clear();
		adapter.notifyDataSetChanged();
		loading = true;
		String cachePath = resolveCachePath(l);
		List<ProvinceInfo> infos = parseProvinces(cachePath);
		if (infos == null || infos.size() <= 0) {
			requestDistricts(l, cachePath);
		} else {
			this.level = l;
			loading = false;
			updateList(infos);
		}
	}

	private Animation createFadeIn(View view) {
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		Animation.AnimationListener listener = new FadeInListener(this, view);
		fadeIn.setAnimationListener(listener);
		return fadeIn;
	}

	private Animation createFlip(View view) {
		// Pivot is the tab centre; the division is on ints, so a 101-pixel width gives 50.
		final float centerX = view.getWidth() / 2;
		final float centerY = view.getHeight() / 2;
		Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX,
				centerY, 50.0f, false);
		// Turns from 0 to 90 over 400 ms, speeding up, and holds the end state until FlipListener
		// hides the tab.
		rotation.setDuration(400);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipListener(this, view));
		return rotation;
	}

	private void initCache() {
		provinceCache = ResponseCache.getInstance(this, "province", false);
	}

	private void initViews() {
		setTitleBar(getString(R.string.delivery_region_tab_text), -1, -1, false);

		listView = (ListView) findViewById(R.id.listView1);
		provinceView = (TextView) findViewById(R.id.province_text);
		cityView = (TextView) findViewById(R.id.city_text);

		provinceView.setClickable(true);
		cityView.setClickable(true);
		provinceView.setOnClickListener(new TabClickListener(this));
		cityView.setOnClickListener(new TabClickListener(this));

		provinces = new ArrayList<ProvinceInfo>();
		adapter = new DeliveryDistrictionAdapter(this, provinces);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
		// Starting from an existing address, both tabs show its province and city, and the city
		// tab is the first one a back step flips.
		if (initialAddress != null) {
			provinceId = initialAddress[0];
			cityId = initialAddress[1];
			provinceView.setText(provinceId);
			cityView.setText(cityId);
			provinceView.setVisibility(View.VISIBLE);
			cityView.setVisibility(View.VISIBLE);
			selectedView = cityView;
		}
	}

	private void flipSelectedView() {
		if (selectedView != null)
			switchView(selectedView);
	}

	/**
	 * A non-empty answer is cached under the path loadLevel looked up, and the list moves to
	 * that level. Any other outcome only ends the loading state.
	 */
	private static class DistrictCallback extends FastJsonTextHttpResponse<ProvinceListResult> {
		private final DeliveryDistrictionActivity activity;
		private final int districtLevel;
		private final String cachePath;

		DistrictCallback(DeliveryDistrictionActivity activity, Class<ProvinceListResult> clazz,
				int districtLevel, String cachePath) {
			super(clazz);
			this.activity = activity;
			this.districtLevel = districtLevel;
			this.cachePath = cachePath;
		}

		@Override
		public void onParsed(int statusCode, ProvinceListResult obj) {
			super.onParsed(statusCode, obj);
			if (obj != null && obj.getResultInfo() != null && obj.getResultInfo().size() > 0) {
				// cachePath was fixed when the request was built, so the answer is stored under
				// the ids of that moment.
				activity.provinceCache.putObject(cachePath, obj);
				activity.level = districtLevel;
				activity.updateList(obj.getResultInfo());
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Ends loading whether or not onParsed changed the list.
			activity.loading = false;
		}
	}

	/**
	 * The tab fading in is shown from the start of the animation.
	 */
	private static class FadeInListener implements Animation.AnimationListener {
		private final View view;

		FadeInListener(DeliveryDistrictionActivity activity, View view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			view.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Once turned edge-on, the tab is hidden and its rotation dropped.
	 */
	private static class FlipListener implements Animation.AnimationListener {
		private final View view;

		FlipListener(DeliveryDistrictionActivity activity, View view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.clearAnimation();
			view.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * The province tab goes back to the provinces, the city tab to the cities, hiding the tabs
	 * below the chosen level. Nothing happens while loading or at that level already.
	 */
	private static class TabClickListener implements View.OnClickListener {
		private final DeliveryDistrictionActivity activity;

		TabClickListener(DeliveryDistrictionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Any view other than the province tab counts as the city tab.
			int target = v == activity.provinceView ? 0 : 1;
			// Example: at level 1 a tap on the city tab (target 1) does nothing; at level 2 it
			// flips the city tab and reloads the cities.
			if (activity.loading || activity.level <= target) {
				return;
			}
			if (activity.cityView.getVisibility() == View.VISIBLE) {
				activity.switchView(activity.cityView);
			}
			if (target == 0) {
				activity.switchView(activity.provinceView);
			}
			activity.loadLevel(target);
		}
	}

	/**
	 * A province or city is shown in its tab and opens the next level; a region ends the pick
	 * with province, city and region under "address".
	 */
	private static class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
		private final DeliveryDistrictionActivity activity;

		ProvinceItemClickListener(DeliveryDistrictionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (activity.loading) {
				return;
			}
			ProvinceInfo info = (ProvinceInfo) parent.getItemAtPosition(position);
			if (info == null) {
				return;
			}
			// level is the level whose rows are shown, so the click acts on those rows; level 2
			// and above end the pick.
			switch (activity.level) {
			case 0:
				activity.provinceId = info.getName();
				activity.selectedProvince = info.getName();
				activity.provinceView.setText(info.getName());
				activity.showSelectedView(activity.provinceView);
				activity.loadLevel(1);
				break;
			case 1:
				activity.cityId = info.getName();
				activity.cityView.setText(info.getName());
				activity.showSelectedView(activity.cityView);
				activity.loadLevel(2);
				break;
			default:
				Intent intent = new Intent();
				intent.putExtra("address", new String[] { activity.provinceId, activity.cityId, info.getName() });
				activity.setResult(RESULT_OK, intent);
				activity.finish();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {

		// At level 2 this flips the city tab and shows the cities, at level 1 it flips the
		// province tab and shows the provinces, and only at level 0 or while loading does back
		// leave the screen.
		if (level > 0 && !loading) {
			flipSelectedView();
			loadLevel(level - 1);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The title bar's left button closes the screen without setting a result.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.delivery_region_layout);

		initialAddress = getIntent().getStringArrayExtra("address");
		initViews();
		// The cache must exist before loadLevel, which reads it.
		initCache();

		if (initialAddress != null) {
			loadLevel(2);
		} else {
			// level is still 0 here, so the provinces are shown.
			loadLevel(level);
		}
	}
}
