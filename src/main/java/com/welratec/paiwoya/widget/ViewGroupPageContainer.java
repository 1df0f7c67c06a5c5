/*
 * Lays out its children in a single row of equal-width columns separated by an 8 dp gap, and
 * centres each child vertically inside the padding. onMeasure gives each child the same exact
 * width, taken from the container width, the padding, the column count and the gaps. onLayout
 * places the children left to right with that same width. It throws when there are more children
 * than columns. When attribute 1 of the mt styleable is true, onDraw draws one vertical divider
 * line between neighbouring children.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.DeviceInfo;

public class ViewGroupPageContainer extends ViewGroup {

    private static final String TAG = "ViewGroupPageItem";

    private static final int DEFAULT_COLUMN_COUNT = 1;
    private static final int DEFAULT_GAP_DP = 8;

    /**
     * Must be at least 1, since the item width is divided by it in measure, layout and draw.
     */
    private int columns = 3;
    private int itemSpacing;
    private boolean drawDividers;

    private Paint dividerPaint;
    private int dividerWidth;
    private int width;
    private int height;
    private Context context;

    public ViewGroupPageContainer(Context context) {
        this(context, null);
    }

    public ViewGroupPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.mt);
            drawDividers = arrays.getBoolean(1, false);
            arrays.recycle();
        }
        // The gap is fixed at 8 dp: 16 px at density 2.0.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_GAP_DP, context.getResources().getDisplayMetrics());
        // onDraw runs only when dividers are enabled. The flag is read once, here.
        setWillNotDraw(!drawDividers);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setColor(getResources().getColor(R.color.cu));

        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, DeviceInfo.getDisplayMetrics(context));
        dividerPaint.setStrokeWidth(dividerWidth);
    }


    public void setColumnCount(int columns) {
        this.columns = columns;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);


        int pageItemCount = getChildCount();
        int selfWidth = 0;
        int selfHeight = 0;

        // A size is taken only from an EXACTLY spec. Otherwise it starts at 0 and is raised to the
        // suggested minimum; a height not EXACTLY then holds the tallest child and the padding,
        // within an AT_MOST size.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        selfWidth = Math.max(selfWidth, getSuggestedMinimumWidth());
        selfHeight = Math.max(selfHeight, getSuggestedMinimumHeight());

        // For example, width 300, no padding, 3 columns and a 16 px gap give (300 - 32) / 3 = 89
        // px per child. Integer division drops any remainder.
        int itemWidth = (selfWidth - getPaddingLeft() - getPaddingRight() - (columns - 1) * itemSpacing) / columns;


        int tallest = 0;
        for (int i = 0; i < pageItemCount; i++) {
            View child = getChildAt(i);
            // Each child gets exactly the item width. The container's own height spec is passed
            // through, so child heights follow their layout params within it.
            measureChild(child, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // The height is the larger of the suggested minimum and the tallest child plus the
        // vertical padding, passed through resolveSize.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            selfHeight = resolveSize(Math.max(selfHeight, tallest + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        }

        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned on each layout, also when only they changed.
        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();
        int paddingTop = getPaddingTop();
        // paddingLeft serves as a running x cursor. With itemWidth 89 and a 16 px gap, children
        // start at 0, 105 and 210.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int pageItemCount = getChildCount();

        int itemWidth = (selfWidth - paddingLeft - paddingRight - (columns - 1) * itemSpacing) / columns;
        // Laying out more children than there are columns is refused with an exception.
        if (pageItemCount > columns) {
            throw new RuntimeException("childCount > column");
        }

        for (int i = 0; i < pageItemCount; i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            // This centres in the height inside the padding. For example, height 200, child 100
            // and paddingTop 10 give top 55 and bottom 155 when paddingBottom is 0.
            int itemTop = paddingTop + (selfHeight - paddingTop - paddingBottom - childHeight) / 2;
            int itemBottom = itemTop + childHeight;
            if (i > 0) {
                paddingLeft += itemSpacing;
            }
            child.layout(paddingLeft, itemTop, paddingLeft + itemWidth, itemBottom);
            paddingLeft += itemWidth;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawDividers) {
            height = getHeight();
            width = getWidth();
            int count = getChildCount();
            int dividerColums = getDividerCount(count);
            int paddingLeft = getPaddingLeft();
            // The divider spacing uses the width divided by columns and ignores the gaps. A 300 px
            // row with 3 columns therefore gets lines at x 100 and 200, not at the child edges
            // computed in onLayout.
            int childWidth = getColumnWidth();
            for (int i = 1; i <= dividerColums; i++) {
                canvas.drawLine(i * childWidth + paddingLeft, 0, i * childWidth + paddingLeft, height, dividerPaint);
            }
        }


    }

    private int getColumnWidth() {

        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    private int getDividerCount(int count) {

        // One divider fewer than children: 3 children draw 2 lines, and 0 children give -1, so the
        // loop in onDraw draws nothing.
        return count - 1;
    }


}
