/*
 * Binds order-confirmation goods rows from ocList or conOrderList, whichever was last set
 * non-empty, with isConOrder recording the source and totalCount its size. getCount goes through
 * getVisibleCount, which shows at most COLLAPSED_COUNT rows until setExpanded(true).
 * getHiddenCount gives the number of rows a collapsed list leaves out. The list setters post no
 * change notice, so a visible list shows new data only after notifyDataSetChanged or setExpanded.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.lib.common.StringUtils;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.ConOrderInfo;
import com.welratec.paiwoya.entity.OcInfo;
import com.welratec.paiwoya.util.ObjectHelper;

import java.util.List;

public class OrderConfirmGoodsListAdapter extends
		BaseAdapter {
	private static final String TAG = "OrderConfirmGoodsListAdapter";
	private static final int COLLAPSED_COUNT = 2;
	private int totalCount = 0;
	private Context context;
	private LayoutInflater inflater;
	private List<OcInfo> ocList;
	private List<ConOrderInfo> conOrderList;
	private boolean isConOrder;
	public OrderConfirmGoodsListAdapter(Context c)
	{
		super();
		this.context = c;
		inflater = LayoutInflater.from(c);
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	private boolean enabled = true;
	public List<OcInfo> getOcList() {
		return ocList;
	}
	public void setOcList(List<OcInfo> ocList) {
		this.ocList = ocList;
		// A null or empty list leaves isConOrder as it was, so the other list's count and source
		// stay in effect; if this list was the source, totalCount drops to 0.
		if(!ObjectHelper.isEmptyList(ocList))
			{
				totalCount = ocList.size();
				isConOrder = false;
			}
		else if(!isConOrder)
			{
				totalCount = 0;
			}
	}
	
	public List<ConOrderInfo> getConOrderList() {
		return conOrderList;
	}
	public void setConOrderList(List<ConOrderInfo> conOrderList) {
		this.conOrderList = conOrderList;
		// Works like setOcList with the roles swapped: a non-empty list makes conOrderList the
		// source, and a null or empty one zeroes totalCount only if conOrderList was already the
		// source.
		if(!ObjectHelper.isEmptyList(conOrderList))
		{
			totalCount = conOrderList.size();
			isConOrder = true;
		}
		else if(isConOrder)
		{
			totalCount = 0;
		}
	}
	
	@Override
	public int getCount() {
		return getVisibleCount();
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
		GoodsViewHolder holder = null;
		if(convertView==null){
			// Inflated without a parent; the holder's constructor stores itself as the view's tag,
			// which the recycled branch reads back.
			convertView = inflater.inflate(R.layout.ec, null);
			holder = new GoodsViewHolder(convertView);
		}else
		{
			holder = (GoodsViewHolder)convertView.getTag();
		}
		// Rows at or past totalCount are returned unbound and keep whatever a recycled view last
		// showed.
		if(position < totalCount )
		{
			String name = isConOrder?conOrderList.get(position).getName():ocList.get(position).getName();
			String quantity = isConOrder?conOrderList.get(position).getQuantity():ocList.get(position).getQuantity();
			String price =isConOrder?conOrderList.get(position).getPrice(): ocList.get(position).getPrice();
			String weight = isConOrder?conOrderList.get(position).getWeight(): ocList.get(position).getWeight();
			holder.nameView.setText(name);
			holder.quantityView.setText(quantity);
			holder.priceView.setText(price);
			// Empty, "0" and "0.00" weights hide the view with INVISIBLE, which keeps its space in
			// the row. Any other value is shown with the R.string.jK text appended, so "0.0" does
			// not match and is shown.
			if(StringUtils.isEmpty(weight)||weight.equals("0")||weight.equals("0.00"))
			{
				holder.weightView.setVisibility(View.INVISIBLE);
			}else
			{
				holder.weightView.setVisibility(View.VISIBLE);
				holder.weightView.setText(weight+context.getString(R.string.jK));
			}
			
		}
		return convertView;
	}
	
	private boolean expanded ;
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		notifyDataSetChanged();
	}
	public boolean getExpanded()
	{
		return expanded;
	}
	/**
	 * Collapsed returns min(totalCount, COLLAPSED_COUNT): 5 goods give 2 and 1 gives 1. Expanded
	 * returns all 5.
	 */
	public int getVisibleCount(){
		int count = COLLAPSED_COUNT;
		if(expanded)
		{
			count = totalCount;
		}else if(totalCount <=COLLAPSED_COUNT)
		{
			count = totalCount;
		}
		return count;
	}
	/**
	 * Counts rows beyond the first COLLAPSED_COUNT whether or not the list is expanded: 5 goods
	 * give 3, and 2 or fewer give 0.
	 */
	public int getHiddenCount(){
        int count = COLLAPSED_COUNT;
        if (totalCount > count){
            return totalCount - count;
        }
        return 0;
    }
	 private class GoodsViewHolder {
	        private TextView nameView;
	        private TextView quantityView;
	        private TextView priceView;
	        private TextView weightView;
	        public GoodsViewHolder(View convertView) {
	        	nameView = (TextView)convertView.findViewById(R.id.ed);
				quantityView = (TextView)convertView.findViewById(R.id.ee);
				priceView = (TextView)convertView.findViewById(R.id.ef);
				weightView = (TextView)convertView.findViewById(R.id.xP);
				convertView.setTag(this);
	        }

	    }

}
