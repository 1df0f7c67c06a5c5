/*
 * Builds a vertical grid of tappable category labels, three to a row, from the list given to
 * setData, and rebuilds it on every show. show makes the view visible and calls populate, which
 * walks the list in steps of SPAN_COUNT, sizing each row with rowItemCount and filling it with
 * createRow. Each cell from createItemView reports its index in the flat list to the registered
 * ItemClickListener. setData must be called before show, and the parent must already be laid out,
 * because cell widths are taken from its width.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.ClassifyItem;
import com.welratec.paiwoya.util.DeviceInfo;

import java.util.List;

/**
 * 分类展开View
 */
public class ClassifyExpandView extends LinearLayout {
	private static final String TAG = "ClassifyExpandView";

	private Context context;
	private static final int SPAN_COUNT = 3;
	private ItemClickListener itemClickListener;
	private List<ClassifyItem> items;

	/**
	 * Set to true by show and false by hide; toggle reads it to pick which one to call.
	 */
	public boolean expanded;

	public ClassifyExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.context = context;
	}

	/**
	 * Rows are rebuilt on every show, so a list passed to setData since the last show is what
	 * appears.
	 */
	public void show() {
		setVisibility(VISIBLE);
		populate();
		expanded = true;
	}

	public void hide() {
		setVisibility(GONE);
		expanded = false;
	}

	public void toggle() {
		if (expanded) {
			hide();
		} else {
			show();
		}
	}

	public void setData(List<ClassifyItem> items) {
		this.items = items;
	}

	/**
	 * Rows start at indices 0, SPAN_COUNT, 2*SPAN_COUNT and so on; with 7 items they start at 0, 3
	 * and 6 and hold 3, 3 and 1 cells. Only rows after the first get the 19dp top margin.
	 */
	private void populate() {
		removeAllViews();

		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19,
				DeviceInfo.getDisplayMetrics(context));

		int count;
		for (int i = 0; i < items.size(); i += SPAN_COUNT) {
			count = rowItemCount(i);
			LinearLayout row = createRow(i, count);
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				params.topMargin = margin;
			}

			addView(row, params);
		}
	}

	/**
	 * 获取行内的条目个数
	 * @param position 条目起始位置
	 */
	private int rowItemCount(int position) {
		// Caps the items left from position at SPAN_COUNT; with 7 items, position 6 gives 1 and
		// position 3 gives 3.
		int count = items.size() - position;
		return count > SPAN_COUNT ? SPAN_COUNT : count;
	}

	/**
	 * View的创建函数
	 */
	private LinearLayout createRow(int start, int count) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				DeviceInfo.getDisplayMetrics(context));

		// The parent's inner width, less two 10dp gaps, is split into three equal cells. For
		// example, a 1080 px parent with no padding at density 3 gives (1080 - 60) / 3 = 340 px. A
		// short last row keeps this width, so its cells stay packed to the left instead of
		// stretching.
		ViewGroup parent = (ViewGroup) getParent();
		int width = (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - margin * 2) / SPAN_COUNT;

		for (int i = start; i < start + count; i++) {
			LayoutParams params = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Only cells after the first in a row get a left margin, so there are at most two gaps
			// per row.
			if (i != start) {
				params.leftMargin = margin;
			}
			row.addView(createItemView(i), params);
		}
		return row;
	}

	/**
	 * 专题条目View的构建
	 */
	private View createItemView(final int position) {
		// position is the index into the whole items list, not the index within the row, and that
		// is the value the listener receives.
		View view = LayoutInflater.from(context).inflate(R.layout.aT, null);

		TextView titleView = (TextView) view.findViewById(R.id.dz);

		titleView.setText(items.get(position).getName());
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		return view;
	}

	public void setOnClassifyItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface ItemClickListener {
		public void onItemClick(int position);
	}
}
