/*
 * Keeps its own list of scan records, which setRecords replaces as a whole, and shows each record
 * as a two-line row with the product name above the scan time.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.paiwoya.entity.ScanRecordTailList;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码历史列表: one row per scan record, what was scanned over when.
 */
public class ScanCodeHistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Owned by the adapter. setRecords copies into it, so later changes to the caller's list do
	 * not show until setRecords is called again.
	 */
	private final List<ScanRecordTailList> records = new ArrayList<ScanRecordTailList>();

	public ScanCodeHistoryAdapter(Context context) {
		this.context = context;
	}

	public void setRecords(List<ScanRecordTailList> list) {
		records.clear();
		// A null list empties the adapter.
		if (list != null) {
			records.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled row is passed in. Both text views are set on
			// every bind, so a reused row never keeps old text.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ScanRecordTailList record = records.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getProductName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getScanTime());
		return convertView;
	}
}
