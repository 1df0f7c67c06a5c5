/*
 * Creates a tab indicator: a single ImageView anchored at the bottom centre, which is shown only
 * while the tab is selected. The icon resource comes from attribute 0 of the kr styleable, or from
 * mipmap cT when there are no attributes. setSelectStatus keeps the view's selected state, the
 * icon's visibility and the selected field in step, and isSelected reports that field.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welratec.paiwoya.R;

public class StatusTabLayout extends FrameLayout {

    private static final String TAG = "StatusTabView";

    private boolean selected;
    private int iconResId;
    private ImageView icon;

    public StatusTabLayout(Context context) {
        super(context);
        initAttributes(context, null);
        initView();
    }

    public StatusTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView();

    }


    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arrayAttrs = context.obtainStyledAttributes(attrs, R.styleable.kr);
            iconResId = arrayAttrs.getResourceId(0, R.mipmap.cT);
            arrayAttrs.recycle();
        } else {
            iconResId = R.mipmap.cT;
        }

    }

    private void initView() {
        icon = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        icon.setImageResource(iconResId);

        addView(icon, params);
        setSelectStatus(false);
    }

    public void setSelectStatus(boolean selected) {
        setSelected(selected);
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the tab's size does
        // not change between states.
        icon.setVisibility(selected ? VISIBLE : INVISIBLE);
        this.selected = selected;
    }
    @Override
    public boolean isSelected() {
        return selected;
    }


}
