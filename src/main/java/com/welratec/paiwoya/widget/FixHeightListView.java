/*
 * List view measured tall enough for all its rows, using the same unbounded AT_MOST height as
 * ExGridView.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 固定高度的ListView
 *
 */
public class FixHeightListView extends ListView {
    private static final String TAG = "FixHeightListView";

    public FixHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passed in is ignored, so the list takes its full content height and does
        // not scroll on its own.
        int specSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, specSize);
    }
}
