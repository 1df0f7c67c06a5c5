/*
 * Builds a tab from layout attributes as text alone, an icon alone, or an icon and text in one of
 * two arrangements. The constructor first reads the attributes. It then picks gravity and
 * orientation, and buildViews creates the needed children with their margins and adds them in the
 * order the style demands. setIcon and setText change the existing children afterwards.
 * setSelected passes the selected state on to those children when the tab is selectable.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.DeviceInfo;

public class TabView extends LinearLayout {

    private static final String TAG = "TabView";
    // general properties
    private int style;
    private int orientation;
    // text properties
    private TextView text;
    private String label;
    private int textSize;
    private int textColorRes;
    // icon properties
    private ImageView icon;
    private int iconRes;
    private int iconTextSpacing;
    private int iconWidth;
    private int iconHeight;
    private boolean selectable;

    /**
     * Values of the style attribute. Any other value makes buildViews create and add no children.
     */
    private static final int STYLE_TEXT = 0;
    private static final int STYLE_ICON = 1;
    private static final int STYLE_ICON_TEXT_SWAP = 2;
    private static final int STYLE_TEXT_ICON = 3;

    /**
     * These match LinearLayout's HORIZONTAL (0) and VERTICAL (1), so the orientation attribute is
     * passed straight to setOrientation.
     */
    private static final int ORIENTATION_VERTICAL = 1;
    private static final int ORIENTATION_HORIZONTAL = 0;


    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

        // Only horizontal tabs that combine icon and text are aligned to the left. Every other
        // combination is centred.
        if (orientation == ORIENTATION_HORIZONTAL
                && (style == STYLE_ICON_TEXT_SWAP || style == STYLE_TEXT_ICON)) {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER);
        }

        setOrientation(orientation);
        buildViews();

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads attributes of the mZ styleable by index. A missing label leaves the text empty,
        // and the icon and text colour fall back to drawable kI and color G.
        TypedArray arrayAttrs = context.obtainStyledAttributes(attrs, R.styleable.mZ);
        style = arrayAttrs.getInt(0, STYLE_TEXT);
        label = arrayAttrs.getString(7);
        iconRes = arrayAttrs.getResourceId(8, R.drawable.kI);
        textColorRes = arrayAttrs.getResourceId(5, R.color.G);
        orientation = arrayAttrs.getInteger(10, LinearLayout.VERTICAL);
        iconTextSpacing = arrayAttrs.getDimensionPixelSize(4, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2,
                DeviceInfo.getDisplayMetrics(context)));
        // The PX conversion returns its value unchanged, so the default text size is 12 px.
        textSize = arrayAttrs.getDimensionPixelSize(1, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 12,
                DeviceInfo.getDisplayMetrics(context)));
        // With the PX unit, the default stays -2, which equals WRAP_CONTENT. An icon with no size
        // attributes therefore wraps its drawable.
        iconWidth = arrayAttrs.getDimensionPixelSize(2, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, ViewGroup.LayoutParams.WRAP_CONTENT,
                DeviceInfo.getDisplayMetrics(context)));
        iconHeight = arrayAttrs.getDimensionPixelSize(3, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, ViewGroup.LayoutParams.WRAP_CONTENT,
                DeviceInfo.getDisplayMetrics(context)));
        selectable = arrayAttrs.getBoolean(11, true);
        arrayAttrs.recycle();
    }

    private void buildViews() {
        LayoutParams params;
        // The icon exists for every style except STYLE_TEXT. A horizontal STYLE_TEXT_ICON puts the
        // spacing to the right of the icon, because the icon comes first there.
        if (style == STYLE_ICON || style == STYLE_ICON_TEXT_SWAP || style == STYLE_TEXT_ICON) {
            icon = createIcon();
            params = new LayoutParams(iconWidth, iconHeight);
            if (style == STYLE_TEXT_ICON && orientation == ORIENTATION_HORIZONTAL) {
                params.rightMargin = iconTextSpacing;
            }
            icon.setLayoutParams(params);
        }
        if (style == STYLE_TEXT || style == STYLE_ICON_TEXT_SWAP || style == STYLE_TEXT_ICON) {
            text = createText();
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // In STYLE_ICON_TEXT_SWAP the spacing belongs to the text: to its right when
            // horizontal, where the text comes first, and above it when vertical, where it sits
            // below the icon.
            if (style == STYLE_ICON_TEXT_SWAP) {
                if (orientation == ORIENTATION_HORIZONTAL) {
                    params.rightMargin = iconTextSpacing;
                } else {
                    params.topMargin = iconTextSpacing;
                }
            }
            text.setLayoutParams(params);
        }

        // Both combined styles put the icon above the text when vertical. When horizontal, only
        // STYLE_ICON_TEXT_SWAP puts the text before the icon.
        if (orientation == ORIENTATION_VERTICAL) {
            switch (style) {
                case STYLE_TEXT:
                    addView(text);
                    break;
                case STYLE_ICON:
                    addView(icon);
                    break;
                case STYLE_ICON_TEXT_SWAP:
                case STYLE_TEXT_ICON:
                    addView(icon);
                    addView(text);
                default:
                    break;
            }
        } else {
            switch (style) {
                case STYLE_TEXT:
                    addView(text);
                    break;
                case STYLE_ICON:
                    addView(icon);
                    break;
                case STYLE_ICON_TEXT_SWAP:
                    addView(text);
                    addView(icon);
                    break;
                case STYLE_TEXT_ICON:
                    addView(icon);
                    addView(text);
                default:
                    break;
            }
        }
    }

    /**
     * Returns this so calls can be chained. The call does nothing when the style created no icon.
     */
    public TabView setIcon(int drawableRes) {
        if (this.icon != null) {
            this.icon.setImageResource(drawableRes);
        }
        return this;
    }

    public TabView setText(String text) {
        if (this.text != null) {
            this.text.setText(text);
        }
        return this;
    }

    private ImageView createIcon() {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        return icon;
    }

    private TextView createText() {
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The colour is read as a ColorStateList, so the text colour can follow the selected state
        // that setSelected passes down.
        text.setTextColor(getContext().getResources().getColorStateList(textColorRes));
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        return text;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // When selectable is false, only the tab itself changes state and its children keep
        // theirs. When true, the text also requests focus as it is selected.
        if (selectable) {
            if (icon != null) {
                icon.setSelected(selected);
            }
            if (text != null) {
                text.setSelected(selected);
                text.requestFocus();
            }
        }
    }



    public boolean getSelectable() {
        return selectable;
    }
}
