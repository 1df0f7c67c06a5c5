/*
 * A horizontal LinearLayout that hands touch events to its children as usual until
 * setIntercept(true). After that it intercepts every event itself, which SlideView switches on
 * whenever its row is not fully closed.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlideViewContentLayout extends LinearLayout {

    public SlideViewContentLayout(Context context) {
        super(context);
    }

    public SlideViewContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlideViewContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes this layout handle the whole gesture itself, so none of its
        // children receive it.
        return intercept ? true : super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    private boolean intercept;
}
