/*
 * Pull-to-refresh header whose visible height follows the drag. An outer container gets the height
 * the caller passes to setVisibleHeight. Inside it, a fixed-height content block with a status
 * text and an optional update time is pinned to the bottom. setVisibleHeight switches between
 * normal and ready by comparing that height with the content height, while refreshing is entered
 * through setState and left through finishRefresh or setState, each of which also updates the
 * status text.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * YListView的下拉刷新头部。可见高度随手指拖动变化，超过头部内容高度后松手即刷新。
 * 状态 0：下拉刷新，1：松开刷新，2：正在刷新。
 */
public class RefreshHeaderView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private static final int HEADER_HEIGHT_DP = 60;

    private LinearLayout container;
    private TextView statusText;
    private TextView timeText;
    private int headerHeight;
    private int state = STATE_NORMAL;

    public RefreshHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 60 dp in pixels, truncated: at density 2.75 this is 165.
        headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);

        // The container's height is the visible height; the content keeps its full height and
        // sits at the container's bottom, so it is revealed from the bottom up.
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.BOTTOM);
        // A height of 0 hides the header until setVisibleHeight gives it room.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The content always takes headerHeight, so a visible height of 30 over 165-pixel content
        // shows only its bottom 30 pixels.
        container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        statusText = new TextView(context);
        statusText.setTextColor(Color.parseColor("#666666"));
        statusText.setTextSize(14);
        content.addView(statusText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        timeText = new TextView(context);
        timeText.setTextColor(Color.parseColor("#999999"));
        timeText.setTextSize(12);
        // Hidden until setUpdateTime first supplies a time.
        timeText.setVisibility(View.GONE);
        content.addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Sets the initial status text; the state field already starts at STATE_NORMAL.
        setState(STATE_NORMAL);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getVisibleHeight() {
        // Reads the layout params, so it returns the last height set even before a layout pass.
        return container.getLayoutParams().height;
    }

    /**
     * Outside refreshing, pulling past the content height arms the refresh and pulling back
     * disarms it.
     */
    public void setVisibleHeight(int height) {
        // Negative heights, such as those from an upward drag, clamp to 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
        if (state != STATE_REFRESHING) {
            // The comparison is strictly greater: with headerHeight 165, a height of 165 stays
            // normal and 166 becomes ready.
            setState(height > headerHeight ? STATE_READY : STATE_NORMAL);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Any value other than 1 or 2 shows the pull text but is still stored as the state.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY:
                statusText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                statusText.setText("正在刷新...");
                break;
            default:
                statusText.setText("下拉刷新");
                break;
        }
    }

    /**
     * Only resets the state and text. The visible height is left for the caller to shrink.
     */
    public void finishRefresh() {
        setState(STATE_NORMAL);
    }

    public void setUpdateTime(long time) {
        // Formats as two-digit month and day, then hour and minute on a 24-hour clock, in the
        // device's default time zone. A new formatter is built on each call.
        String text = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        timeText.setText("最后更新：" + text);
        timeText.setVisibility(View.VISIBLE);
    }
}
