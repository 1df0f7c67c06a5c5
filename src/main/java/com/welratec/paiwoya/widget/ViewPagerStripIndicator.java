/*
 * Draws a filled bar, one page wide (view width divided by page count), that slides under a pager
 * as it scrolls. setPages sets the count and position, setCurrentPos snaps to a page, and
 * onPageScrolled turns the pager's scroll fraction into a pixel offset; with fewer than two pages
 * nothing is drawn.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welratec.paiwoya.R;

public class ViewPagerStripIndicator extends View {
    private Paint paint;
    private int pageCount;
    private int currentPos;
    private float offsetPx;

    public ViewPagerStripIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public ViewPagerStripIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ViewPagerStripIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ViewPagerStripIndicator(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.es));
    }

    public void setPages(int pageCount, int currentPos) {
        this.pageCount = pageCount;
        this.currentPos = currentPos;
        invalidate();
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        offsetPx = 0;
        invalidate();
    }

    /**
     * The offset is taken relative to currentPos. Moving right from the current page adds a
     * positive fraction; otherwise position is the page on the left and the offset is negative.
     * Example: width 300 and 3 pages give a page width of 100; position 0 with offset 0.25 while
     * currentPos is 1 gives -75, so the bar starts at 25. Needs a non-zero pageCount, because
     * integer division by zero throws.
     */
    public void onPageScrolled(int position, float positionOffset) {
        int pageWidth = getWidth() / pageCount;
        if (position == currentPos) {
            offsetPx = pageWidth * positionOffset;
        } else {
            offsetPx = pageWidth * (positionOffset - 1);
        }
        // A settled offset on a different page makes that page current.
        if (positionOffset == 0 && position != currentPos) {
            currentPos = position;
            offsetPx = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pageCount > 1) {
            canvas.drawRect(getStripRect(), paint);
        }
    }

    private Rect getStripRect(){
        int pageWidth = getWidth() / pageCount;
        int height = getHeight();
        // pageWidth is an integer quotient, so with width 301 and 3 pages the bar is 100 wide and
        // one pixel at the right is never covered.
        int l = (int) (pageWidth * currentPos + offsetPx);
        return new Rect(l, 0, l + pageWidth, height);
    }
}
