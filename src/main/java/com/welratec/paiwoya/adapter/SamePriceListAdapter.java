/*
 * A ListView adapter that lays out products grouped by key, two products per row. Groups follow
 * the map's iteration order, and each group takes ceil(n/2) rows. getView turns a flat row
 * position into a group key with getGroupKey and a row within that group with getGroupOffset, then
 * binds the left card and, when present, the right card. Every row shows its group label; only a
 * group's first row shows the line with id tH and only its last row shows the line with id tG. A
 * tap on a card opens GoodsDetailActivity with that product's id.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.GoodsDetailActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.SamePriceItem;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.TextViewUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 同价选适配器
 *
 */
public class SamePriceListAdapter extends BaseAdapter{
	private static final String TAG = "SamePriceListAdapter";
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Held by reference; the map's insertion order sets the order of groups on screen, and both
	 * getGroupKey and getGroupOffset depend on that same order.
	 */
	private LinkedHashMap<String,List<SamePriceItem>> groupedItems;
	private int lastPosition = 0; 
	
	public SamePriceListAdapter(Context cxt, LinkedHashMap<String,List<SamePriceItem>> lMap) {
		context = cxt;
		inflater = LayoutInflater.from(context);
		groupedItems = lMap;
	}

	@Override
	public int getCount() {
		int count = 0;
		if(groupedItems != null){
			Iterator<String> it = groupedItems.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				List<SamePriceItem> items = groupedItems.get(key);
				if(items != null){
					// Rounds up: 5 items need 3 rows, 4 items need 2.
					int rowCount = items.size()%2 == 0? items.size()/2 : items.size()/2+1;
					count = count + rowCount;	
				}
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// No row object is exposed; rows are built from groupedItems directly in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.eW, null);
			holder.leftImage = (ImageView)convertView.findViewById(R.id.sS);
			holder.rightImage = (ImageView)convertView.findViewById(R.id.sX);
			holder.originPriceText = (TextView)convertView.findViewById(R.id.sU);
			holder.nameText = (TextView)convertView.findViewById(R.id.sZ);
			holder.salesText = (TextView)convertView.findViewById(R.id.sW);
			holder.priceText = (TextView)convertView.findViewById(R.id.tb);
			holder.rightNameText = (TextView)convertView.findViewById(R.id.sT);
			holder.rightPriceText = (TextView)convertView.findViewById(R.id.sY);
			holder.rightMarketPriceText = (TextView)convertView.findViewById(R.id.sV);
			holder.rightSoldText = (TextView)convertView.findViewById(R.id.ta);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		//计算列表中查看的组
		String key = getGroupKey(position);
		int newPosition;
		// Example: groups "9.9" with 5 items (3 rows) then "19.9" with 2 items (1 row). Position 3
		// gives key "19.9", offset 3 and newPosition 0, which is the first row of that group.
		int groupOffset = getGroupOffset(key);
		if(groupOffset == 0){
			newPosition = position;
		}else{
			newPosition = position - groupOffset;
		}
		List<SamePriceItem> items = groupedItems.get(key);
		TextView groupName = (TextView) convertView.findViewById(R.id.tI);
		// The label is set on every row, not only the first row of a group.
		groupName.setText(key + "元疯抢");
		// INVISIBLE rather than GONE on later rows keeps the row layout the same height as a
		// group's first row.
		if(newPosition == 0){
			//分组第一个
			View timeLineView = convertView.findViewById(R.id.tH);
			timeLineView.setVisibility(View.VISIBLE);
		}else{
			View timeLineView = convertView.findViewById(R.id.tH);
			timeLineView.setVisibility(View.INVISIBLE);
		}
		
		//如果是这组的最后一行
		if(newPosition*2+2 >= items.size()){
			View lineView = convertView.findViewById(R.id.tG);
			lineView.setVisibility(View.VISIBLE);
			
			View itemView = convertView.findViewById(R.id.so);
			itemView.setVisibility(newPosition*2+1 >= items.size() ? View.INVISIBLE : View.VISIBLE);
		}else{
			View lineView = convertView.findViewById(R.id.tG);
			// Rows that are not a group's last row collapse this line entirely.
			lineView.setVisibility(View.GONE);
			
			View itemView = convertView.findViewById(R.id.so);
			itemView.setVisibility(View.VISIBLE);
		}
		
			// The right card is bound only when a second item exists; otherwise it keeps stale
			// content from a recycled row, which the visibility set above covers.
			if(newPosition*2 < groupedItems.get(key).size()){
				bindCard(items.get(newPosition*2), holder.leftImage, holder.nameText, holder.priceText, holder.originPriceText, holder.salesText);
				// The listener captures the index within the group and the key, not the flat row
				// position.
				holder.leftImage.setOnClickListener(new ItemClickListener(newPosition*2,key));
				if(newPosition*2+1 < items.size()){
					bindCard(items.get(newPosition*2+1), holder.rightImage, holder.rightNameText, holder.rightPriceText, holder.rightMarketPriceText, holder.rightSoldText);
					holder.rightImage.setOnClickListener(new ItemClickListener(newPosition*2+1,key));
				}
			}
			
		return convertView;
	}

	/**
	 * A card: the product's picture, its name, the price, the shop's price struck through and
	 * how many were sold.
	 */
	private void bindCard(SamePriceItem item, ImageView image, TextView name, TextView price, TextView marketPrice, TextView sold) {
		// Both prices get a "¥" prefix, the market price is struck through, and the sold count
		// reads as "已抢N件".
		ImageLoader.getInstance().displayImage(item.getPicture(), image, ImageOptions.defaultOptions());
		name.setText(item.getName());
		price.setText("¥" + item.getPrice());
		marketPrice.setText("¥" + item.getMarketprice());
		TextViewUtil.strikeThrough(marketPrice);
		sold.setText("已抢" + item.getSellcount() + "件");
	}

	@NBSInstrumented
	class ItemClickListener implements View.OnClickListener{
		private int position;
		private String groupKey;
		
		public ItemClickListener(int pos,String key){
			position = pos;
			groupKey = key;
		}
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// Shows the group key and index before navigating.
			MessageHelper.showToast(context, groupKey + "---" + position, Toast.LENGTH_SHORT);
			// The id is looked up at click time, so the map's contents at the moment of the tap
			// decide which product opens.
			String id = groupedItems.get(groupKey).get(position).getId();
			Intent intent = new Intent();
			intent.setClass(context, GoodsDetailActivity.class);
			intent.putExtra("productId", id);
			context.startActivity(intent);	
			NBSEventTraceEngine.onClickEventExit();
		}
		
	}
	
	/**
	 * Adds each group's rounded-up row count in map order and stops at the first group whose
	 * running total passes position. With groups of 3 and 1 rows, positions 0–2 give the first key
	 * and 3 the second. A position past the end returns the last key, and an empty map returns
	 * null.
	 */
	public String getGroupKey(int position){
		String groupKey = null;
		int total = 0;
		Iterator<String> it = groupedItems.keySet().iterator();
		while(it.hasNext()){
			groupKey = it.next();
			int rowCount;
			int itemCount = groupedItems.get(groupKey).size();
			rowCount = itemCount%2 == 0? itemCount/2 : itemCount/2+1;
			total = total + rowCount;
			
			if(total - 1 >= position){
				break;
			}
		}
		return groupKey;
	}
	
	/**
	 * 截至到当前分组之前所有分组数据总数
	 */
	public int getGroupOffset(String groupKey){
		int offset = 0;
		Iterator<String> it = groupedItems.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			if(key.equalsIgnoreCase(groupKey)){
				break;
			}
			int itemCount = groupedItems.get(key).size();
			int rowCount = itemCount%2 == 0 ? itemCount/2 : itemCount/2 +1;
			offset = offset+rowCount;
		}
		return offset;
	}
	/**
	 * Filled once when a row view is created and kept as the view's tag.
	 */
	class ViewHolder{
		private ImageView leftImage;
		private ImageView rightImage;
		private TextView originPriceText;
		private TextView nameText;
		private TextView salesText;
		private TextView priceText;
		private TextView rightPriceText;
		private TextView rightNameText;
		private TextView rightMarketPriceText;
		private TextView rightSoldText;
	}
}
