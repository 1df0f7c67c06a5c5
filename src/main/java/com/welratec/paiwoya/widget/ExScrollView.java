/*
 * ScrollView that passes each change of scroll position on to one optional listener, after
 * ScrollView has handled it.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 扩展ScrollView的类，添加滚动监听事件
 *
 */
public class ExScrollView extends ScrollView {
    public static interface OnScrollChangedListener {
        public void onScrollChanged2(int x, int y, int oldX, int oldY);
    }

    private static final String TAG = "ExScrollView";
    /**
     * Only one listener is held. Setting a new one replaces the old, and null turns forwarding
     * off.
     */
    private OnScrollChangedListener scrollListener;

    public ExScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Super runs first, so the view's own scroll handling is done before the listener sees the
        // new and old offsets.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(x, y, oldX, oldY);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }
}
