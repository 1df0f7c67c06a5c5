/*
 * Lays out a list of strings as a grid of fixed-size cells with a fixed number of columns,
 * centered in the view, and tracks one selected cell. setItems stores the strings, works out the
 * row count, and inflates one item view per string. onMeasure and onLayout then size and place the
 * cells from the item width and height read from XML attributes, not from the children's own
 * sizes. Clicking a cell marks it selected and clears the mark on the previous one.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 固定列数的网格布局
 *
 */
@NBSInstrumented
public class FixTextGridView extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "FixTextGridView";
    /**
     * Defaults to 3 when the view is built from code or the attribute is absent. updateRowCount
     * divides by it, so it must not be zero.
     */
    private int columnCount = 3;
    private int itemWidth, itemHeight;
    private int horizontalSpacing, verticalSpacing;
    private List<String> items;
    private LinkedList<TextView> itemViews;
    private View selectedView;
    private boolean needsLayout;
    /**
     * Set in updateRowCount; measure and layout read it, so it must be current before they run.
     */
    private int rowCount;


    public FixTextGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are not read here, so the column count stays 3 and item width, height and spacing
     * stay 0.
     */
    public FixTextGridView(Context context) {
        super(context);
    }

    public FixTextGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fL);
        // When the size attributes are absent, item width and height take WRAP_CONTENT, a negative
        // value. The grid size in onMeasure is then negative until it is raised to the suggested
        // minimum.
        columnCount = ta.getInt(0, 3);
        itemWidth = ta.getDimensionPixelSize(3, LayoutParams.WRAP_CONTENT);
        itemHeight = ta.getDimensionPixelSize(4, LayoutParams.WRAP_CONTENT);
        horizontalSpacing = ta.getDimensionPixelSize(1, 0);
        verticalSpacing = ta.getDimensionPixelSize(2, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int contentWidth = 0;
        int contentHeight = 0;
        contentWidth += getPaddingLeft() + getPaddingRight();
        contentHeight += getPaddingTop() + getPaddingBottom();

        final int childCount = getChildCount();
        if (childCount > 0) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            final int childWidth = itemWidth;
            final int childHeight = itemHeight;
            // With children present, the size is the grid alone, and padding is not added to it.
            // For example, item width 100, three columns and spacing 10 give 3*100 + 2*10 = 320.
            contentWidth = childWidth * columnCount + horizontalSpacing
                    * (columnCount - 1);
            contentHeight = childHeight * rowCount + verticalSpacing
                    * (rowCount - 1);

            contentWidth = Math.max(contentWidth, getSuggestedMinimumWidth());
            contentHeight = Math
                    .max(contentHeight, getSuggestedMinimumHeight());
        }

        // An EXACTLY spec wins. For AT_MOST or UNSPECIFIED the content size is used as is, without
        // clamping to the spec size.
        int width = specWidthMode == MeasureSpec.EXACTLY ? MeasureSpec
                .getSize(widthMeasureSpec) : contentWidth;
        int height = specHeightMode == MeasureSpec.EXACTLY ? MeasureSpec
                .getSize(heightMeasureSpec) : contentHeight;
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned on every layout pass while there are any.
        if (getChildCount() == 0) {
            return;
        }
        needsLayout = false;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        final int count = getChildCount();
        View child = getChildAt(0);
        final int childWidth = itemWidth;
        final int childHeight = itemHeight;

        int gridWidth = childWidth * columnCount + horizontalSpacing
                * (columnCount - 1);
        int gridHeight = childHeight * rowCount + verticalSpacing
                * (rowCount - 1);

        // Centers the grid in the measured size; for example, width 400 and grid width 320 give a
        // 40-pixel left offset. A grid wider than the view gets a negative offset.
        int offsetX = (width - gridWidth) / 2;
        int offsetY = (height - gridHeight) / 2;

        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column <= columnCount; column++) {
                // Children are in row-major order, so with three columns child 4 lands in row 1,
                // column 1. The loop stops at the first index past the last child.
                int index = row * columnCount + column;
                if (index >= getChildCount()) {
                    break;
                }
                child = getChildAt(index);
                // Every cell gets the same fixed size from the attributes, regardless of the
                // WRAP_CONTENT height given in rebuildViews.
                l = offsetX + childWidth * column + horizontalSpacing * column;
                t = offsetY + childHeight * row + verticalSpacing * row;
                r = l + childWidth;
                b = t + childHeight;
                child.layout(l, t, r, b);
            }
        }
    }

    public void setItems(List<String> items) {
        // The first list passed in is kept by reference. Later calls with a different list clear
        // and refill that same list.
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        updateRowCount();
        rebuildViews();
    }

    /**
     * Removes and re-creates every child from items. Each child is an inflated item layout with
     * its text set and this view as its click listener.
     */
    private void rebuildViews() {
        removeAllViews();
        needsLayout = true;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.bQ,
                        null);
                TextView text = (TextView) item.findViewById(R.id.hb);
                text.setText(items.get(i));
                item.setOnClickListener(this);
                addView(item, new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
    }

    private void updateRowCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        // Rounds up: 7 items in 3 columns give 2 full rows plus 1 partial, so 3 rows. No items
        // give 0 rows.
        rowCount = count / columnCount + (count % columnCount != 0 ? 1 : 0);
    }

    /**
     * The item layout's root must be a LinearLayout for the cast to work. An index with no child
     * yields null, which deselects the current cell and leaves none selected.
     */
    public void selectItem(int index) {
        LinearLayout v = (LinearLayout) getChildAt(index);
        if (selectedView != v) {
            setItemSelected(selectedView, false);
            setItemSelected(v, true);
            selectedView = v;
        }
    }

    /**
     * Null is accepted, so the first selection, with nothing selected before, needs no special
     * case. The text view also takes focus.
     */
    private void setItemSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
            TextView text = (TextView) view.findViewById(R.id.hb);
            text.setSelected(selected);
            text.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler for click tracing. The clicked child's
        // position among the children is its item index.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int index = indexOfChild(v);
        selectItem(index);
        NBSEventTraceEngine.onClickEventExit();
    }
}
