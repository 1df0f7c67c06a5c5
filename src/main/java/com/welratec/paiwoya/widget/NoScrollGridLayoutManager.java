/*
 * GridLayoutManager whose vertical scrolling stays off until setNoScroll(false) is called; layout
 * itself is left to GridLayoutManager.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * 不能滑动的GridLayoutManager
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    private boolean noScroll = true;

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NoScrollGridLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With false, canScrollVertically defers to GridLayoutManager, so a vertical grid scrolls
     * again; horizontal scrolling is not affected by this flag.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * Returns false while noScroll is set (the default), whatever span count or orientation was
     * given to the constructors.
     */
    @Override
    public boolean canScrollVertically() {
        return !noScroll && super.canScrollVertically();
    }
}
