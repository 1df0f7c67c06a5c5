/*
 * Shows a fixed array of cancel reasons as single-choice rows and keeps the picked row in
 * selectedPosition. The caller sets the pick through setSelectedPosition and reads the chosen text
 * back through getSelectedReason.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * 取消订单原因列表，单选。未选择时getSelectedReason返回null。
 */
public class CancelOrderAdapter extends BaseAdapter {

	private static final String TAG = "CancelOrderAdapter";

	private Context context;

	private String[] reasons;

	// 当前选中的位置，-1表示未选择
	private int selectedPosition = -1;

	public CancelOrderAdapter(Context context, String[] reasons) {
		this.context = context;
		this.reasons = reasons;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list.
		return reasons == null ? 0 : reasons.length;
	}

	@Override
	public Object getItem(int position) {
		return reasons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView reasonText = (CheckedTextView) convertView
				.findViewById(android.R.id.text1);
		reasonText.setText(reasons[position]);
		// Set on every bind because rows are reused, so a recycled row never keeps another row's
		// check mark.
		reasonText.setChecked(position == selectedPosition);
		return convertView;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		// Any int is stored as it is, and all rows are redrawn so the previous pick loses its
		// check. getSelectedReason deals with values that are out of range.
		this.notifyDataSetChanged();
	}

	public String getSelectedReason() {
		// -1, or a position past the end such as 5 with four reasons, gives null.
		if (reasons != null && selectedPosition >= 0 && selectedPosition < reasons.length) {
			return reasons[selectedPosition];
		}
		return null;
	}
}
