/*
 * Shows a list of category strings, one text row each, with the text view cached in a holder
 * stored as the row's tag. The list starts empty, and setCategoryList replaces it without a
 * refresh, so the caller must call notifyDataSetChanged.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.paiwoya.R;

import java.util.ArrayList;
import java.util.List;

public class FilterCategoryAdapter extends BaseAdapter {

	private static final String TAG = "FilterCategoryAdapter";

	private Context context;

	private LayoutInflater inflater;

	List<String> categoryList = new ArrayList<String>();

	public FilterCategoryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// setCategoryList may store null, which counts as no rows.
		return null == categoryList ? 0 : categoryList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (null == convertView) {
			holder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.bO, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.cW);

			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		// For a position past the end, the recycled row keeps its old text.
		if (position < categoryList.size()) {
			holder.nameText.setText(categoryList.get(position));
		}

		return convertView;
	}

	public List<String> getCategoryList() {
		return categoryList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show after the next refresh.
	 */
	public void setCategoryList(List<String> categoryList) {
		this.categoryList = categoryList;
	}

	class CategoryViewHolder {

		private TextView nameText;
	}
}
