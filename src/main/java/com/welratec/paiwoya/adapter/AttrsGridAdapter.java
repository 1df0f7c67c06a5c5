/*
 * Shows attribute names in a grid with one highlighted cell. getView compares each position to
 * selectedPosition and picks the selected or unselected background and text colour.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.AttrsInfo;

import java.util.List;

public class AttrsGridAdapter extends BaseAdapter {

	private static final String TAG = "AttrsGridAdapter";

	private Context context;

	private List<AttrsInfo> items;

	// 当前选中的位置
	private int selectedPosition;

	public AttrsGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder is used, so the name view is looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.al, null);
		}
		AttrsInfo item = (AttrsInfo) getItem(position);
		TextView name = (TextView) convertView
				.findViewById(R.id.aB);
		if (selectedPosition != position) {
			convertView.setBackgroundResource(R.drawable.kr);
			name.setTextColor(context.getResources().getColor(
					R.color.bi));
		} else {
			convertView.setBackgroundResource(R.drawable.ks);
			name.setTextColor(context.getResources().getColor(
					R.color.fc));
		}
		name.setText(item.name);
		return convertView;
	}

	/**
	 * Redraws all cells so the old highlight clears. selectedPosition starts at 0, so the first
	 * cell is highlighted before any call, and a value outside the list highlights none.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	/**
	 * Does not redraw; call notifyDataSetChanged or setSelectedPosition after replacing the list.
	 */
	public void setItems(List<AttrsInfo> items) {
		this.items = items;
	}

}
