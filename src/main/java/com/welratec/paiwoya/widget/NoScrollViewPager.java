/*
 * ViewPager whose swiping can be switched off: while pagingEnabled is false both touch handlers
 * return false without calling ViewPager, so touches pass on and swipes do not move between pages.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 本类是ViewPager扩展类，使用它可以消除ViewPager左右滑动事件
 *
 * @see ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    // 控制是否可以进行滑动的标记
    private boolean pagingEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit keeps ViewPager from seeing the event at all when disabled, so no drag
        // is started or tracked.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * 设置NoScrollViewPager是否可以进行滑动
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
