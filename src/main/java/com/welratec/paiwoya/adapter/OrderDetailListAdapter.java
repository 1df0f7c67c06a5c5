/*
 * Binds order-detail product rows (image, name, quantity, price) from odList and reports row taps
 * through an OnItemClickListener. itemCount is set only by setOdList and drives getVisibleCount,
 * which shows one row while collapsed and every row after setExpanded(true). getHiddenCount
 * reports how many rows the collapsed view leaves out. Only setExpanded calls
 * notifyDataSetChanged.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.OdInfo;
import com.welratec.paiwoya.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter {
	private static final String TAG = "OrderDetailListAdapter";
	private static final int BASE_COUNT = 1;
	private Context context;
	private LayoutInflater inflater;
	private List<OdInfo> odList;
	/**
	 * Starts at 0 to match the empty odList until setOdList is called. Rows past odList.size()
	 * would be inflated but left blank by the guard in getView.
	 */
	private int itemCount = 0;
	private boolean expanded;
	private OnItemClickListener clickListener;
	
	public OrderDetailListAdapter(Context c)
	{
		super();
		this.context = c;
		inflater = LayoutInflater.from(c);
		odList = new ArrayList<OdInfo>();
	}
	
	public List<OdInfo> getOdList() {
		return odList;
	}
	public void setOdList(List<OdInfo> odList) {
		this.odList = odList;
		// The list must be non-null because size() is read here. itemCount is a snapshot, so items
		// added later to the same list are not counted until setOdList runs again.
		this.itemCount = odList.size();
	}
	@Override
	public int getCount() {
		return getVisibleCount();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OdViewHolder holder = null;
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.ea, null);
			holder = new OdViewHolder(convertView);
		}else
		{
			holder = (OdViewHolder)convertView.getTag();
		}
		// The guard uses the live list size, not itemCount, so a row is bound only while odList
		// still holds that position.
		if(position<odList.size())
		{
			ImageLoader.getInstance().displayImage(odList.get(position).getProductpic(), holder.imageView, ImageOptions.defaultOptions());
			holder.nameView.setText(odList.get(position).getProductname());
			holder.quantityView.setText(odList.get(position).getQuantity());
			holder.priceView.setText(odList.get(position).getPrice());
			// A new listener is made on each bind so a tap reports this row's position even when
			// the view is recycled. clickListener must be set before any tap, because onClick
			// calls it without a check.
			View.OnClickListener listener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					clickListener.onItemClick(position);
					NBSEventTraceEngine.onClickEventExit();
				}
			};
			holder.container.setOnClickListener(listener);
		}
		return convertView;
	}

	 /**
	  * With BASE_COUNT 1, collapsed shows 1 row when there is at least one item and 0 for an empty
	  * list. Expanded shows itemCount, for example all 4 of 4.
	  */
	 private int getVisibleCount(){
	        int count = BASE_COUNT;
	        if (expanded){
	            count = itemCount;
	        }else if(itemCount < count){
	            count = 0;
	        }

	        return count;
	    }
	 
	 /**
	  * Does not depend on expanded: 4 items give 3 hidden, and 0 or 1 items give 0.
	  */
	 public int getHiddenCount(){
         int count = BASE_COUNT;
         if (itemCount > count){
             return itemCount - count;
         }
         return 0;
     }
	 
	 public void setExpanded(boolean expanded) {
	        this.expanded = expanded;
	        notifyDataSetChanged();
	    }
	 
	 /**
		 * OnItemClickListener
		 */
		public interface OnItemClickListener {
			public void onItemClick(int position);
		}
		
		public OnItemClickListener getClickListener() {
			return clickListener;
		}

		public void setClickListener(OnItemClickListener clickListener) {
			this.clickListener = clickListener;
		}

	 public class OdViewHolder {
	        private ImageView imageView;
	        private TextView nameView;
	        private TextView quantityView;
	        private TextView priceView;
	        private LinearLayout container;
	        public OdViewHolder(View convertView) {
	        	imageView = (ImageView)convertView.findViewById(R.id.on);
	        	nameView = (TextView)convertView.findViewById(R.id.op);
	        	quantityView = (TextView)convertView.findViewById(R.id.oq);
	        	priceView = (TextView)convertView.findViewById(R.id.or);
	        	container = (LinearLayout)convertView.findViewById(R.id.nk);
	        	convertView.setTag(this);
	        }

	    }
}
