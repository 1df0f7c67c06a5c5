/*
 * A ListView adapter that shows products two per row, so the row count is the product count halved
 * and rounded up. When the count is odd the last row uses a single-product layout, and
 * getViewTypeCount keeps recycled rows matched to their layout. Each row view is tagged with a
 * RowHolder, and each product view inside it with a ProductViewHolder. bindProduct and
 * bindClickListeners read those tags back. Taps on a product or its ticket image go to the
 * OnProductClickListener set by the caller, if any.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.TjProduct;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表 Adapter，封装了普通商品列表需要的东西
 *
 *
 */
public class ShoppingListAdapter extends BaseAdapter {
	
	private static final String TAG = "ShoppingListAdapter";
	
	/**
	 * View type values must lie in 0..VIEW_TYPE_COUNT-1, as BaseAdapter requires, so a recycled
	 * view is only handed back for a row of the same type.
	 */
	private static final int VIEW_TYPE_PAIR = 1;
	private static final int VIEW_TYPE_SINGLE = 0;
	private static final int VIEW_TYPE_COUNT = 2;
	
	private Context context;
	private List<TjProduct> products;
	/**
	 * Stays null until setOnProductClickListener is called; clicks then do nothing.
	 */
	private OnProductClickListener listener;

	public ShoppingListAdapter(Context context, List<TjProduct> products) {
		this.context = context;
		this.products = products;
	}
	
	/**
	 * append true appends the new products, false replaces the list. A null newProducts leaves
	 * the list unchanged. Items go into the list passed to the constructor. The caller must notify
	 * the list view afterwards.
	 */
	public void setProducts(List<TjProduct> newProducts,boolean append) {
		// A null list from the constructor is replaced here, so later appends have somewhere to
		// go.
		if (products == null) {
			products = new ArrayList<TjProduct>();
		}
		if (newProducts != null) {
			if (!append) {
				products.clear();
			}
			products.addAll(newProducts);
		}
	}

	public int getProductCount() {
		return products == null ? 0 : products.size();
	}

	private TjProduct getProductAt(int index) {
		// The check equals index < size, so positions past the end, such as the missing right
		// product, give null.
		if (products != null && products.size() >= index + 1)
			return products.get(index);
		return null;
	}

	@Override
	public int getCount() {
		int pCount = getProductCount();
		// Rounds up: 5 products give 2 + 1 = 3 rows.
		return pCount / 2 + (pCount % 2 == 0 ? 0 : 1);
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(index);
		// Single rows use layout fl and pair rows use fm; the view type decides which one is
		// inflated for a new row.
		int layoutResId = viewType == VIEW_TYPE_SINGLE ? R.layout.fl : R.layout.fm;
		
		Log.d(TAG, index + " " + viewType);
		RowHolder rowHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
			rowHolder = createRowHolder(convertView, viewType);
		} else {
			// Because of getViewTypeCount, a recycled view here has the same layout as viewType,
			// so its RowHolder has a right item exactly when this is a pair row.
			rowHolder = (RowHolder) convertView.getTag();
		}
		
		// Row index maps to products 2*index and 2*index+1; row 2 shows products 4 and 5.
		bindProduct(rowHolder.leftItemView, getProductAt(index * 2));
		bindClickListeners(rowHolder.leftItemView, index * 2);
		
		if (viewType == VIEW_TYPE_PAIR) {
			bindClickListeners(rowHolder.rightItemView, index * 2 + 1);
			bindProduct(rowHolder.rightItemView, getProductAt(index * 2 + 1));
		}

		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// 最后一行并且商品个数为奇数时，为单个view，否则为双view
		if (position >= getCount() - 1 && getProductCount() % 2 != 0) {
			return VIEW_TYPE_SINGLE;
		} else {
			return VIEW_TYPE_PAIR;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	private RowHolder createRowHolder(View convertView, int viewType) {
		RowHolder rowHolder = new RowHolder(convertView);
		
		// The per-product holder must be tagged before bindProduct and bindClickListeners run,
		// since both read it with getTag.
		ProductViewHolder holder1 = new ProductViewHolder(rowHolder.leftItemView);
		rowHolder.leftItemView.setTag(holder1);
		
		// A single layout gets no right holder, so the right view must never be bound for single
		// rows.
		if (viewType == VIEW_TYPE_PAIR) {
			ProductViewHolder holder2 = new ProductViewHolder(rowHolder.rightItemView);
			rowHolder.rightItemView.setTag(holder2);
		}
		
		return rowHolder;
	}
	
	private void bindProduct(View itemView, TjProduct product) {
		// A missing product leaves the view's previous contents in place.
		if (product == null) {
			return;
		}
		
		ProductViewHolder holder = (ProductViewHolder) itemView.getTag();
		
		ImageLoader.getInstance().displayImage(product.getPicture(), holder.imageView, ImageOptions.optionsForResource(R.mipmap.ch));
		holder.imageView.setBackgroundResource(R.drawable.lk);
		holder.nameText.setText(product.getName());
		holder.priceText.setText(product.getPrice());
		holder.marketPriceText.setText(product.getMarketprice());
		holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
		// 是否显示电子票标识
		if ("y".equals(product.getIsticket())) {
			holder.ticketImage.setImageResource(R.mipmap.cc);
		} else {
			holder.ticketImage.setImageDrawable(null);
		}
	}
	
	/**
	 * 设置商品点击的 Listener
	 */
	private void bindClickListeners(View itemView, final int position) {
		// A new listener is attached on each bind; it captures the product index and looks the
		// product up at click time.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null) {
					listener.onProductClick(getProductAt(position));
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		final ProductViewHolder holder = (ProductViewHolder) itemView.getTag();
		holder.ticketImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null) {
					// Passes the product together with its isticket value.
					listener.onTicketClick(getProductAt(position), products.get(position).getIsticket());
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	
	/* 点击事件监听 Start */
	
	public void setOnProductClickListener(OnProductClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the screen that hosts the list; both callbacks run on the product and ticket
	 * taps set up in bindClickListeners.
	 */
	public interface OnProductClickListener {
		void onProductClick(TjProduct product);
        void onTicketClick(TjProduct product, String isTicket);
	}
	
	/* 点击事件监听 End */
	
	/**
	 * 一对商品
	 */
	private class RowHolder {
		public View leftItemView;
		public View rightItemView;
		
		public RowHolder(View parentView) {
			// Both halves are looked up by id; in the single layout only the left one is ever
			// bound.
			leftItemView = parentView.findViewById(R.id.kr);
			rightItemView = parentView.findViewById(R.id.sn);
			// The tag is read back in getView when a row view is recycled.
			parentView.setTag(this);
		}
	}
	
	/**
	 * 单个商品
	 */
	private class ProductViewHolder {
		public ImageView imageView;
		public TextView nameText;
		public TextView priceText;
		public TextView marketPriceText;
		public ImageView ticketImage;
		
		public ProductViewHolder(View parentView) {
			imageView = (ImageView) parentView.findViewById(R.id.hy);
			nameText = (TextView) parentView.findViewById(R.id.hA);
			priceText = (TextView) parentView.findViewById(R.id.hB);
			marketPriceText = (TextView) parentView.findViewById(R.id.hz);
			ticketImage = (ImageView) parentView.findViewById(R.id.ac);
			// The market price is struck through once at creation; bindProduct sets the paint flag
			// again on every bind.
			TextViewUtil.strikeThrough(marketPriceText);
		}
	}
}
