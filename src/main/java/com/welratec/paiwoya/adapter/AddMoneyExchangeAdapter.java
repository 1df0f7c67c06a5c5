/*
 * Binds a list of ExItem rows into four row layouts, chosen by each item's type. The caller fills
 * the list with setItems and registers an ExchangeSelectListener. The list view then drives
 * getCount, getItemViewType and getView. A ViewHolder kept in each row's tag caches the child
 * views for recycled rows. Group rows show a headline with the threshold highlighted, item rows
 * show picture, prices and an exchange button set by bindExchangeButton, and the other two types
 * show HTML summary text.
 */
package com.welratec.paiwoya.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.ExItem;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.TextViewUtil;

import java.util.List;

@SuppressLint("InflateParams")
public class AddMoneyExchangeAdapter extends BaseAdapter {

	private static final String TAG = "AddMoneyExchangeAdapter";

	private List<ExItem> items;

	private LayoutInflater inflater;

	private Context context;

	private ExchangeSelectListener exchangeListener;

	public AddMoneyExchangeAdapter(final Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every ExItem.type value, because getItemViewType returns that field directly
		// and the list view requires each type to be below this count; the same value also indexes
		// ExItem.viewIds.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		ExItem item = (ExItem) getItem(position);
		return item.type;
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int vtype = getItemViewType(position);
		ViewHolder viewHolder;
		// A recycled row only comes back for the same view type, so its tag holds a ViewHolder
		// built for this layout. Views absent from a layout stay null in the holder, and each
		// branch below touches only its own.
		if (convertView == null) {
			convertView = inflater.inflate(ExItem.viewIds[vtype], parent, false);
			viewHolder = new ViewHolder(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ExItem item = (ExItem) getItem(position);
		if (vtype == ExItem.TYPE_GROUP) {
			// With price 10, description A and fullamount 99 the text is
			// 10元换购A以下任选一种，指定商品满99元即可参加; the span runs from just after 满 to just before 元即可参加,
			// colouring 99 orange.
			String groupDescription = item.getPrice() + "元换购"
					+ item.getDescription() + "以下任选一种，指定商品满"
					+ item.getFullamount() + "元即可参加";
			SpannableStringBuilder spannable = new SpannableStringBuilder(
					groupDescription);
			Color c = new Color();
			int color = c.rgb(255, 127, 0);
			spannable.setSpan(new ForegroundColorSpan(color),
					groupDescription.indexOf("满") + 1,
					groupDescription.indexOf("元即可参加"),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.groupView.setText(spannable);
		} else if (vtype == ExItem.TYPE_ITEM) {
			ImageLoader.getInstance().displayImage(item.getPicture(), viewHolder.pictureView,
					ImageOptions.defaultOptions());
			viewHolder.priceView.setText("\u00A5" + item.getPrice());
			viewHolder.marketPriceView.setText("\u00A5" + item.getMarketprice());
			viewHolder.nameView.setText(item.getName());
			TextViewUtil.strikeThrough(viewHolder.marketPriceView);
			bindExchangeButton(viewHolder.exchangeButton, item);
			// A new listener is set on every bind so a recycled button acts on the item now shown;
			// exchangeListener is read at click time, so it may be registered after rows are
			// drawn.
			viewHolder.exchangeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if (exchangeListener != null) {
						exchangeListener.onExchangeSelected(item);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		} else if (vtype == ExItem.TYPE_EX) {
			viewHolder.descView.setText(Html.fromHtml("<B> 您已选择\u00A5"
					+ item.getPrice() + "元换购礼包" + item.getDescription()
					+ "</B>&nbsp;&nbsp;" + item.getName()));
		} else {
			// #ff7f00 is the same orange as rgb(255, 127, 0) in group rows.
			viewHolder.descView
					.setText(Html.fromHtml("您的"
							+ item.getDeliveryName()
							+ "发货商品金额为"
							+ item.getDeliveryPrice()
							+ "元,&nbsp;&nbsp;还差<font color='#ff7f00'>"
							+ item.getNeedPrice() + "</font>元才能参加"
							+ item.getPrice() + "元换购哦!"));
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView pictureView;
		public TextView groupView;
		public TextView nameView;
		public TextView descView;
		public TextView priceView;
		public TextView marketPriceView;
		public Button exchangeButton;

		public ViewHolder(final View convertView) {
			descView = (TextView) convertView.findViewById(R.id.oc);
			groupView = (TextView) convertView.findViewById(R.id.el);
			nameView = (TextView) convertView.findViewById(R.id.je);
			priceView = (TextView) convertView.findViewById(R.id.qq);
			marketPriceView = (TextView) convertView.findViewById(R.id.ma);
			exchangeButton = (Button) convertView.findViewById(R.id.gt);
			pictureView = (ImageView) convertView.findViewById(R.id.ja);
			convertView.setTag(this);
		}
	}

	/**
	 * Does not notify the list view; call notifyDataSetChanged after replacing the items.
	 */
	public void setItems(List<ExItem> items) {
		this.items = items;
	}

	/**
	 * A vendibility of 0 wins over any status. Only CAN_EX enables the button; CANNOT_EX keeps the
	 * same label but disabled, and any other status shows 已换购. A null item leaves the button
	 * unchanged.
	 */
	public void bindExchangeButton(Button button, ExItem item) {
		if (item != null) {
			if (item.getVendibilityNum() == 0) {
				button.setEnabled(false);
				button.setText("抢光啦");
				return;
			}
			String status = item.getExchangeStatus();
			if (ExItem.CAN_EX.equals(status)) {
				button.setEnabled(true);
				button.setText("立即换购");
			} else {
				button.setEnabled(false);
				if (ExItem.CANNOT_EX.equals(status)) {
					button.setText("立即换购");
				} else {
					button.setText("已换购");
				}
			}
		}
	}

	public void setExchangeListener(ExchangeSelectListener exchangeListener) {
		this.exchangeListener = exchangeListener;
	}

	public interface ExchangeSelectListener {
		public void onExchangeSelected(ExItem item);
	}

}
