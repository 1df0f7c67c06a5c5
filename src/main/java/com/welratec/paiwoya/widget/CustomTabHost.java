/*
 * A horizontal tab bar that gives each child an equal share of the width and keeps one TabView
 * selected. During layout, each TabView child gets this bar as its click listener. A click selects
 * that tab if it is selectable, then tells the listener the index even when the selection did not
 * change.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 自定义的Tab Layout
 */
@NBSInstrumented
public class CustomTabHost extends LinearLayout implements View.OnClickListener {

	private static final String TAG = "CustomTabHost";
	private TabView selectedTab;
	private TabSelectListener tabSelectListener;

	public CustomTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Replaces LinearLayout's own placement, weights included, with equal slices. 1000 px over
		// 3 tabs gives 333 px each, leaving the last pixel empty. The click listeners are set
		// again on every layout pass.
		if (getChildCount() > 0) {
			int height = getMeasuredHeight();
			int tabWidth = getMeasuredWidth() / getChildCount();

			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (view instanceof TabView) {
					view.setOnClickListener(this);
				}
				view.layout(i * tabWidth, 0, i * tabWidth + tabWidth, height);
			}
		}

	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		int index = indexOfChild(view);
		selectTab(index);
		if (tabSelectListener != null) {
			tabSelectListener.onTabSelected(index, view);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public void setOnTabListener(TabSelectListener listener) {
		tabSelectListener = listener;
	}

	public void selectTab(int index) {
		// Every child is cast to TabView. A tab that is not selectable leaves the current
		// selection as it is.
		if (index < 0 || index >= this.getChildCount()) {
			return;
		}
		TabView tabView = (TabView) getChildAt(index);

		if (selectedTab != tabView) {
			if (tabView.getSelectable()) {
				tabView.setSelected(true);
				if (null != selectedTab) {
					selectedTab.setSelected(false);
				}

				selectedTab = tabView;
			}
		}
	}

	public TabView createTab(int id, int resId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a root, so addTab supplies the layout params.
		TabView tabView = (TabView) inflater.inflate(resId, null);
		tabView.setId(id);

		return tabView;
	}

	public void addTab(TabView tabView) {
		if (null != tabView) {
			// A zero width with weight 1 asks LinearLayout for equal shares, though onLayout sets
			// the final positions.
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
			this.addView(tabView, params);
		}
	}

	public interface TabSelectListener {
		public void onTabSelected(int index, View view);
	}
}
