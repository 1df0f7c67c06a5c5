/*
 * Lays out category groups two to a row, with each row inflated from a layout that holds a left
 * tab, a right tab and one ClassifyExpandView shared by both. Tapping a tab loads that group's
 * items into the row's expand view and opens it; the previous tab is deselected, and an expand
 * view in another row is closed. Tapping a selected tab closes its view. The fields selectedTab,
 * expandView and selectedPosition hold the open state across all rows, so a click in any expand
 * view is reported as a flat group index plus an item index. After each selection change, a
 * delayed callback hands the open row to the ExpandChangeListener.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.ClassifyGroup;
import com.welratec.paiwoya.entity.ClassifyItem;
import com.welratec.paiwoya.util.DeviceInfo;

import java.util.List;

/**
 * 专题列表View
 */
public class ClassifyGroupView extends FrameLayout {

	private static final String TAG = "ClassifyGroupView";
	private static final int COLUMNS = 2;
	private ExpandChangeListener expandChangeListener;
	private Context context;
	private LinearLayout container;
	private List<ClassifyGroup> groups;
	private GroupItemClickListener itemClickListener;

	private int itemCount;
	private int rowCount;

	private int selectedPosition;		// 当前被点击的小条目位置

	public ClassifyGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void init() {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		addView(container, params);
	}

	public void setData(List<ClassifyGroup> groups) {
		this.groups = groups;
		itemCount = null == groups ? 0 : groups.size();
		// rowCount is itemCount divided by COLUMNS, rounded up: 5 groups give 2 plus 1, so 3 rows.
		// A null list gives 0 rows.
		rowCount = itemCount / COLUMNS;
		if ((itemCount % COLUMNS) > 0) {
			rowCount++;
		}

		populateGroups();
	}

	private void populateGroups() {
		container.removeAllViews();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A single params object with a 10dp top margin is used for every row, including the
		// first.
		params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				DeviceInfo.getDisplayMetrics(context));

		for (int i = 0; i < rowCount; i++) {
			View rowView = LayoutInflater.from(context).inflate(R.layout.aU, null);
			StatusTabLayout leftItem = (StatusTabLayout) rowView.findViewById(R.id.ha);
			StatusTabLayout rightItem = (StatusTabLayout) rowView.findViewById(R.id.tF);

			TextView itemTitleLeft = (TextView) leftItem.findViewById(R.id.gZ);
			ImageView iconLeft = (ImageView) leftItem.findViewById(R.id.gY);

			TextView itemTitleRight = (TextView) rightItem.findViewById(R.id.tE);
			ImageView iconRight = (ImageView) rightItem.findViewById(R.id.tD);

			// Icons are picked by row index for rows 0 to 6 only. Row 6 sets just the left icon,
			// and rows from 7 on get no icon here.
			if (i == 0) {
				iconLeft.setBackgroundResource(R.mipmap.cC);
				iconRight.setBackgroundResource(R.mipmap.cD);
			} else if (i == 1) {
				iconLeft.setBackgroundResource(R.mipmap.cE);
				iconRight.setBackgroundResource(R.mipmap.cF);
			} else if (i == 2) {
				iconLeft.setBackgroundResource(R.mipmap.cG);
				iconRight.setBackgroundResource(R.mipmap.cH);
			} else if (i == 3) {
				iconLeft.setBackgroundResource(R.mipmap.cI);
				iconRight.setBackgroundResource(R.mipmap.cK);
			} else if (i == 4) {
				iconLeft.setBackgroundResource(R.mipmap.cJ);
				iconRight.setBackgroundResource(R.mipmap.cL);
			} else if (i == 5) {
				iconLeft.setBackgroundResource(R.mipmap.cM);
				iconRight.setBackgroundResource(R.mipmap.cN);
			} else if (i == 6) {
				iconLeft.setBackgroundResource(R.mipmap.cO);
			}

			// Row i shows groups 2i and 2i+1. When the count is odd, the last row's right tab is
			// made INVISIBLE, which keeps its space so the left tab stays in its column. With 5
			// groups, row 2 shows group 4 and hides the right tab.
			itemTitleLeft.setText(groups.get(i * COLUMNS).getName());
			if (i == rowCount - 1 && itemCount % COLUMNS > 0) {
				rightItem.setVisibility(View.INVISIBLE);
			} else {
				itemTitleRight.setText(groups.get(i * COLUMNS + 1).getName());
			}

			ClassifyExpandView expandView = (ClassifyExpandView) rowView.findViewById(R.id.dA);

			expandView.setOnClassifyItemClickListener(new ClassifyExpandView.ItemClickListener() {
				@Override
				public void onItemClick(int itemIndex) {
					if (null != itemClickListener) {
						// selectedPosition is the flat group index set when a tab was opened.
						// itemIndex is the item index inside that group.
						itemClickListener.onItemClick(selectedPosition, itemIndex);
					}
				}
			});

			// One listener instance serves both tabs of a row and tells them apart by view id.
			ExpandTabClickListener clickListener = new ExpandTabClickListener(i, expandView);
			leftItem.setOnClickListener(clickListener);
			rightItem.setOnClickListener(clickListener);

			container.addView(rowView, params);
		}
	}

	/**
	 * The currently selected tab and its open expand view; both are null when nothing is open.
	 */
	private StatusTabLayout selectedTab;
	private ClassifyExpandView expandView;

	/**
	 * Deselects the previous tab. The previous expand view is hidden only when it belongs to
	 * another row, so switching between the left and right tab of one row keeps the view that show
	 * has just refilled. Passing nulls records that nothing is open.
	 */
	private void selectTab(ClassifyExpandView ev, StatusTabLayout tab) {
		if (null != selectedTab) {
			selectedTab.setSelectStatus(false);
		}
		if (null != expandView) {
			if (expandView != ev) {
				expandView.hide();
			}
		}
		if (null != tab) {
			tab.setSelectStatus(true);
		}

		selectedTab = tab;
		expandView = ev;

		// The runnable reads the expandView field when it runs, not when it is posted. If a later
		// call set the field to null, no callback fires, and closing a tab never fires one.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != expandChangeListener && null != expandView) {
					expandChangeListener.onExpandChanged((View) expandView.getParent());
				}
			}
		}, 50);
	}

	private List<ClassifyItem> getItems(int row, int column) {
		// Uses the same row * COLUMNS + column mapping as selectedPosition, so row 1, column 1 is
		// group 3.
		return groups.get(row * COLUMNS + column).getClassifyList();
	}

	public void setOnItemExpandChangeListener(ExpandChangeListener listener) {
		this.expandChangeListener = listener;
	}

	public void setOnClassifyItemClickListener(GroupItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface ExpandChangeListener {
		public void onExpandChanged(View item);
	}

	public interface GroupItemClickListener {
		public void onItemClick(int index, int position);
	}

	/**
	 * 专题标题点击事件处理
	 */
	@NBSInstrumented
	private class ExpandTabClickListener implements OnClickListener {

		private ClassifyExpandView expandView;
		private int position;

		public ExpandTabClickListener(int position, ClassifyExpandView expandView) {
			this.position = position;
			this.expandView = expandView;
		}

		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			// Only views whose class is exactly StatusTabLayout are handled; the tab with id ha is
			// column 0 and any other is column 1.
			if (view.getClass() == StatusTabLayout.class) {
				StatusTabLayout tab = (StatusTabLayout) view;
				int column = view.getId() == R.id.ha ? 0 : 1;

				// Opening sets selectedPosition and loads and shows this row's data before
				// selectTab hides an expand view in another row. Closing hides the view and clears
				// the selection.
				if (!tab.isSelected()) {
					selectedPosition = position * COLUMNS + column;
					expandView.setData(getItems(position, column));
					expandView.show();
					selectTab(expandView, tab);
				} else {
					expandView.hide();
					selectTab(null, null);
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
