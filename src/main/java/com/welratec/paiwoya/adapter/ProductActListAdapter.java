/*
 * A ListView adapter that shows one row per ActivityInfo with its title and description. It also
 * shows an icon unless the item has neither an activity URL nor a delivery id. Each row view holds
 * its ProductActViewHolder as a tag, so recycled views skip the findViewById lookups.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.ActivityInfo;
import com.welratec.paiwoya.util.TextViewUtil;

import java.util.List;

public class ProductActListAdapter extends BaseAdapter {
	
	private static final String TAG = "ProductActListAdapter";
	private Context context;
	/**
	 * Held by reference; a null list makes getCount return 0, so getView and getItem are never
	 * asked for a row.
	 */
	private List<ActivityInfo> items;
	
	public ProductActListAdapter(Context context, List<ActivityInfo> list) {
		this.context = context;
		this.items = list;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		// No bounds or null check; it relies on ListView asking only for indices below getCount.
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ProductActViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.eI, null);
			holder = new ProductActViewHolder(convertView);
		} else {
			holder = (ProductActViewHolder) convertView.getTag();
		}

		ActivityInfo activityInfo = (ActivityInfo) getItem(index);
		TextViewUtil.setTextOrEmpty(holder.titleView, activityInfo.getTitle());
		TextViewUtil.setTextOrEmpty(holder.descriptionView, activityInfo.getDescription());
		
		// Only exact empty strings hide the icon; a null URL or delivery id fails equals and the
		// icon is shown.
		if ("".equals(activityInfo.getActivityurl()) && 
				"".equals(activityInfo.getActdeliveryid())) {
			// 无活动图片详情
			holder.actIconView.setVisibility(View.GONE);
		} else {
			// 有活动图片详情
			holder.actIconView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	private class ProductActViewHolder {
		private TextView titleView;
		private TextView descriptionView;
		private ImageView actIconView;

		public ProductActViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.k);
			descriptionView = (TextView) view.findViewById(R.id.fh);
			actIconView = (ImageView) view.findViewById(R.id.hs);
			view.setTag(this);
		}
	}
}
