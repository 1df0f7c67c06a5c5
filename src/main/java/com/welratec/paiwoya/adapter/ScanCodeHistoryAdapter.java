package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 扫码历史列表。ScanCodeHistoryActivity只创建它，不给它数据，所以列表为空。
 */
public class ScanCodeHistoryAdapter extends BaseAdapter {

	private Context context;

	public ScanCodeHistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
