/*
 * Shows the server's brand list for multi-select inside ListFilterActivity, with saved selection
 * keys from preferences passed to the adapter. The list's height is fitted to its rows, capped at
 * its parent's height. Submit saves the checked brand names and positions, returns the names and
 * ids to the caller, and finishes. Cancel simply finishes.
 */
package com.welratec.paiwoya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.welratec.paiwoya.ListFilterActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.FilterBrandListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.Brand;
import com.welratec.paiwoya.entity.FilterBrandList;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class FilterBrandListFragment extends BaseFragment implements
		ListFilterActivity.FilterListener {

	private static final String TAG = "FilterBrandListFragment";

	/**
	 * Its value 0 is the same as Activity.RESULT_CANCELED, so callers must match on 0 rather than
	 * RESULT_OK.
	 */
	private static final int BRAND_RESULT = 0;

	private ListView listView;

	private FilterBrandListAdapter adapter;
	private ListFilterActivity filterActivity;
	private List<Brand> brands;
	private int maxListHeight;
	/**
	 * Read once in onCreateView and given to every adapter this fragment builds.
	 */
	private String savedBrandFilter;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bL, null);
		listView = (ListView) view.findViewById(R.id.bh);
		// Starts empty and is replaced by the server list in showBrands; onSubmit indexes into it
		// by adapter position.
		brands = new ArrayList<Brand>();
		savedBrandFilter = AppPrefs.getKeys(getActivity());
		bindViews();
		loadBrands();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		// Only a ListFilterActivity host gets the filter text; under any other host,
		// filterActivity stays null.
		if (activity instanceof ListFilterActivity) {
			filterActivity = (ListFilterActivity) activity;
			filterActivity.setFilterText(getString(R.string.be), true);
		}
	}

	private void bindViews() {
		adapter = new FilterBrandListAdapter(getActivity(), savedBrandFilter);
		listView.setAdapter(adapter);

		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Size the list to its items, but no taller than its parent
						if (adapter.getCount() > 0) {
							// The first visible row's height stands in for every row.
							int itemHeight = listView.getChildAt(0).getHeight();

							ViewGroup.LayoutParams listParams = listView.getLayoutParams();
							maxListHeight = ((ViewGroup) listView.getParent())
									.getHeight();

							// Fires on every layout pass, since the listener is never removed; the
							// params are set only when the height changes, or each pass would ask
							// for another. Example: 12 items of 60 px give 720; with a 600 px
							// parent the list gets 600.
							int itemTotalHeight = adapter.getCount()
									* itemHeight;

							int height = itemTotalHeight >= maxListHeight ? maxListHeight
									: itemTotalHeight;
							if (listParams.height != height) {
								listParams.height = height;
								listView.setLayoutParams(listParams);
							}
						}
					}
				});
	}

	@Override
	public void onCancel() {
		getActivity().finish();
	}

	@Override
	public void onSubmit() {
		String brandNames = "", brandIds = "", keys = "";
		// The checked map's keys are positions into brands. Example: positions 0 and 2 for brands
		// A and C give "A,C" and keys "0,2", with entries in key-set order.
		for (Integer position : adapter.getCheckedMap().keySet()) {
			String key = "" + position;
			brandNames += brands.get(position).getName() + ",";
			brandIds += brands.get(position).getId()+ ",";
			keys += key + ",";
		}

		// The trailing comma is cut only when something was checked; with nothing checked, all
		// three values stay empty and are still saved.
		if (brandNames.length() >= 1) {
			brandNames = brandNames.substring(0, brandNames.length() - 1);
			brandIds = brandIds.substring(0, brandIds.length() - 1);
			keys = keys.substring(0, keys.length() - 1);
		}
		// Names are stored under "brand" and positions under "keys".
		AppPrefs.saveFilter(getActivity(), "brand", brandNames);
		AppPrefs.saveFilter(getActivity(), "keys", keys);

		// 把选择的结果带回给上个页面
		Intent intent = new Intent();
		// The caller receives the names under "brands" and the ids under "brandid".
		intent.putExtra("brands", brandNames);
		intent.putExtra("brandid", brandIds);
		getActivity().setResult(BRAND_RESULT, intent);
		getActivity().finish();
	}

	private void loadBrands() {
		// With no network, no request is made and the list stays empty.
		if (DeviceInfo.isNetworkAvailable(getActivity()))
			AppContext
					.getInstance()
					.getPolicy()
					.getFilterBrandList(getActivity(),
							new FastJsonTextHttpResponse(FilterBrandList.class) {
								@Override
								public void onParsed(int statusCode,
										Object response) {
									handleResponse(statusCode, (FilterBrandList) response);
								}

								/**
								 * 处理查询品牌信息数据，正确的数据，显示品牌列表
								 * @param statusCode status code
								 * @param response 返回对象
								 */
								public void handleResponse(int statusCode,
										FilterBrandList response) {
									// Only a result of "0" fills the list; the base onParsed runs
									// afterwards in every case.
									if (response != null&& "0".equals(response.getResult())) {
										showBrands(response);
									}
									super.onParsed(statusCode, response);
								}

								@Override
								public void handleFailure(int statusCode,
										Throwable e) {
									// Failures are logged under "loadFilterBrand" and then passed
									// to the base handler.
									Logger.getInstance().logError("loadFilterBrand", e.toString());
									super.handleFailure(statusCode, e);
								}
							});

	}

	/**
	 * Gives the adapter the same list object that onSubmit indexes, so checked positions map to
	 * the right brands. The selection flags are reset after the new list is set and before the
	 * redraw.
	 */
	private void showBrands(FilterBrandList response) {
		if (response != null) {
			brands = response.getResultInfo();
			if (adapter == null) {
				adapter = new FilterBrandListAdapter(getActivity(), savedBrandFilter);
			}
			adapter.setBrandList(brands);
			adapter.initSelectedFlags();
			adapter.notifyDataSetChanged();
		}

	}

}
