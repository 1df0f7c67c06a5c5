/*
 * Input and formatting helpers: addClearIcon joins a text watcher, which puts the clear icon in
 * the right compound-drawable slot only while there is text, with a touch listener that empties
 * the field when that slot is tapped. formatNumber groups digits.
 */
package com.welratec.paiwoya.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * 界面辅助
 */
public class UIHelper {

    /**
     * Shows a clear icon at the right of input while it holds text; touching the icon empties the
     * field. A touch listener set on input afterwards replaces the clearing touch.
     */
    public static void addClearIcon(Context context, final EditText input) {
        if (input == null)
            return;
        // The icon is square at 1.2 times the text size, e.g. 40 px text gives 48 px;
        // setCompoundDrawables uses these bounds as set.
        final Drawable clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (input.getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable[] drawables = input.getCompoundDrawables();
                // Keeps the left, top and bottom drawables but owns the right slot, so any other
                // right drawable is replaced.
                input.setCompoundDrawables(drawables[0], drawables[1],
                        s.length() > 0 ? clearIcon : null, drawables[3]);
            }
        });
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reads the right slot the watcher maintains, so the icon is present only while
                // the field has text.
                Drawable right = input.getCompoundDrawables()[2];
                // Hit area is the icon's width inside the right padding, e.g. width 600, padding
                // 20, icon 48 means x above 532, checked on finger up.
                if (right != null && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() > input.getWidth() - input.getPaddingRight() - right.getBounds().width()) {
                    input.setText("");
                    // Returning true consumes the touch; false lets the EditText handle it
                    // normally.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Groups thousands, e.g. 1234567 gives "1,234,567".
     */
    public static String formatNumber(int number) {
        // Builds a DecimalFormat per call using the default locale's separators; 0 gives "0" and
        // -1234 gives "-1,234".
        return new DecimalFormat("#,##0").format(number);
    }
}
