/*
 * Grid view whose height is measured to fit all its rows, not the space its parent offers.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExGridView extends GridView {
    private static final String TAG = "ExGridView";

    public ExGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits. Used with AT_MOST, it lets the
        // grid take the full height of its content.
        int specSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, specSize);
    }
}
