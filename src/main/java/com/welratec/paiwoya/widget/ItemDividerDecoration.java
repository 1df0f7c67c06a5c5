/*
 * Draws thin grey divider lines between the cells of a RecyclerView grid. getItemOffsets reserves
 * dividerSize pixels below every item and to the right of each item outside the last column, and
 * onDraw paints the lines into those gaps. Both decide the last column from the adapter position
 * and the GridLayoutManager span count, and treat any other layout manager as one column.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：每个格子右边和下边各画一条细线，最后一列不画右边线。
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int dividerSize;

    /**
     * For example, density 3.0 gives 1.5, truncated to 1 pixel, and density 4.0 gives 2. Density
     * 1.0 gives 0, which is raised to 1.
     */
    public ItemDividerDecoration(Context context) {
        // Half a dp, but never thinner than one pixel.
        dividerSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        paint = new Paint();
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /**
     * Positions count from 0, so with 3 spans, positions 2, 5 and 8 are last columns because
     * (2+1)%3 is 0. This takes each item as one span. A child no longer bound to the adapter
     * reports position -1, which gives 0 and so also counts as a last column.
     */
    private boolean isLastColumn(int position, int spanCount) {
        return (position + 1) % spanCount == 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bottom line spans the child and the right line's width.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + dividerSize;
            // The bottom line starts just below the child's bottom margin, inside the gap that
            // getItemOffsets reserved.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerSize, paint);
            int position = parent.getChildAdapterPosition(child);
            // The right line runs the child's full height, including its margins, inside the
            // right-hand gap that getItemOffsets reserved.
            if (!isLastColumn(position, spanCount)) {
                int lineLeft = child.getRight() + params.rightMargin;
                c.drawRect(lineLeft, child.getTop() - params.topMargin, lineLeft + dividerSize,
                        child.getBottom() + params.bottomMargin, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Left and top offsets are 0, so the outer top and left edges get no lines. The bottom
        // offset applies to every item, including the last row.
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : dividerSize, dividerSize);
    }
}
