/*
 * Trims its text to fit a line limit and appends "..." when it does not fit. Text changes from
 * outside are saved as the full text and flag the view. The next onDraw measures that full text
 * with a StaticLayout, cuts it back to whole words, and sets the shorter string. While it does, a
 * guard flag stops onTextChanged from taking that string as new full text. Registered listeners
 * are told only when the ellipsized state flips.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 超出最大行数时以省略号结尾的TextView
 *
 */
public class EllipsizingTextView extends TextView {
    /**
     * Called with the new state each time ellipsizeText changes whether the text was cut.
     */
    public static interface OnEllipsizeListener {
        public void onEllipsize(boolean ellipsized);
    }

    private static final String ELLIPSIS = "...";
    /**
     * Set only while ellipsizeText calls setText, so onTextChanged can tell its own change from a
     * caller's.
     */
    private boolean settingText;
    private boolean ellipsized;
    private boolean needsEllipsizing;
    /**
     * -1 means no limit, and ellipsizeText then leaves the full text as it is; the one-argument
     * constructor keeps this value.
     */
    private int maxLines = -1;
    private final List<OnEllipsizeListener> ellipsizeListeners = new ArrayList<>();
    private String fullText;
    /**
     * Kept here because createLayout must measure with the same spacing the view draws with.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLines = super.getMaxLines();
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxLines = super.getMaxLines();
    }

    /**
     * Null is rejected here rather than failing later inside the notify loop.
     */
    public void addEllipsizeListener(OnEllipsizeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(OnEllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return ellipsized;
    }


    /**
     * Marks the text for trimming again on the next draw, under the new limit.
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsEllipsizing = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Left empty so callers cannot set an ellipsize mode; onDraw clears TextView's own mode
     * through super, so only the trimming here applies.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before,
                                 int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            fullText = text.toString();
            needsEllipsizing = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsizing) {
            super.setEllipsize(null);
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    /**
     * Worked case with maxLines 2 and a full text that lays out in four lines. The text is cut at
     * the end of line index 1 and trimmed. Whole words are then dropped from the end while the cut
     * text plus "..." still needs more than two lines. For example, "aaa bbb ccc" becomes "aaa
     * bbb" if "aaa bbb ccc..." wraps. When no space is left the loop stops and "..." is appended
     * as is.
     */
    private void ellipsizeText() {
        int maxLines = getMaxLines();

        String correctText = fullText;
        boolean ellipsized = false;

        if (maxLines != -1) {
            Layout layout = createLayout(correctText);
            if (layout.getLineCount() > maxLines) {
                correctText = fullText.substring(0,
                        layout.getLineEnd(maxLines - 1)).trim();
                while (createLayout(correctText + ELLIPSIS).getLineCount() > maxLines) {
                    int lastSpace = correctText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    correctText = correctText.substring(0, lastSpace);
                }
                correctText += ELLIPSIS;
                ellipsized = true;
            }
        }
        // Setting the text only when it differs avoids a needless text change. The flag is reset
        // in finally, so a failing setText cannot cause later caller changes to be ignored.
        if (!correctText.equals(getText())) {
            settingText = true;
            try {
                setText(correctText);
            } finally {
                settingText = false;
            }
        }

        needsEllipsizing = false;
        // Listeners fire only when the state changes, not on every draw.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (OnEllipsizeListener listener : ellipsizeListeners) {
                listener.onEllipsize(ellipsized);
            }
        }
    }

    /**
     * Width is the view's width minus horizontal padding, so the result is only meaningful once
     * the view has been laid out.
     */
    private Layout createLayout(String text) {
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft()
                - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, false);
    }
}
