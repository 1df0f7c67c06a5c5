/*
 * Tracks at most one SlideView row of the list so that it can be slid open sideways while the list
 * itself stays put. On DOWN, onTouchEvent adopts the touched SlideView, registering this list as
 * its list and slide listener, or closes the tracked row when another row is touched; every later
 * event is forwarded to that row's handleTouch. A leftward, mostly horizontal move disables the
 * list, and UP re-enables it once the row is neither open nor sliding. onScrollChanged releases
 * the row, and onInterceptTouchEvent claims gestures while it slides.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ListViewCompat extends ListView implements SlideView.SlideListener {
    private static final String LIST_VIEW_COMPAT_TAG = "ListViewCompat";

    private SlideView slideView;
    /**
     * Coordinates of the previous touch event, stored at the end of every onTouchEvent call; MOVE
     * uses them to get the step since that event.
     */
    private int lastX;
    private int lastY;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 关闭特定条目侧边栏
     */
    public void closeItemAt(int position) {
        // getChildAt indexes the attached children, so callers pass a child index rather than an
        // adapter position. A null child leaves everything unchanged, and a row that is not a
        // SlideView only prints the cast failure.
        View view = getChildAt(position);
        if (view != null) {
            try {
                SlideView slideView = (SlideView) view;
                slideView.close();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int position = pointToPosition(x, y);
                if (position != INVALID_POSITION) {
                    // pointToPosition gives an adapter position, so the first visible position is
                    // subtracted to get the child index; e.g. position 12 with row 10 first on
                    // screen is child 2.
                    View child = getChildAt(position - getFirstVisiblePosition());
                    if (child instanceof SlideView) {
                        // A row is adopted only when none is tracked or the same row is touched
                        // again. Touching a different SlideView just closes the tracked one if it
                        // is open and at rest, and that row stays tracked until onScrollChanged
                        // releases it.
                        if (slideView == null || slideView == child) {
                            slideView = (SlideView) child;
                            slideView.setListView(this);
                            slideView.setOnSlideListener(this);
                        } else if (slideView.isOpened() && !slideView.isSliding()) {
                            slideView.close();
                        }
                    } else if (slideView != null && slideView.isOpened() && !slideView.isSliding()) {
                        //滑动listView，侧边栏将会关闭
                        slideView.close();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastX == -1 || lastY == -1) break;
                int dx = x - lastX;
                int dy = y - lastY;
                // E.g. dx = -8, dy = 3 is leftward and flatter than steep, so the list is disabled
                // while the row is dragged; rightward or steep moves leave it enabled.
                if (dx < 0 && Math.abs(dy) < Math.abs(dx)) setEnabled(false);
                break;
            default:
                break;
        }
        // This runs after the switch, so a row adopted on this DOWN already receives the same
        // DOWN.
        if (slideView != null) {
            slideView.handleTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An open row keeps the list disabled after the finger lifts; only no tracked row, or
            // one that is closed and still, turns it back on.
            if (slideView == null || (!slideView.isOpened() && !slideView.isSliding())) {
                setEnabled(true);
            }
        }
        lastX = x;
        lastY = y;

        return super.onTouchEvent(event);
    }

    @Override
    public void onSlideStateChanged(View view, int state) {
    }

    @Override
    public void onScrollChanged(int offset, boolean sliding) {
        // Once the tracked row is closed and not sliding, it and its listener are released so the
        // next DOWN can adopt another row. Any other report keeps the list disabled.
        if (!sliding && slideView.isClosed()) {
            setEnabled(true);
            slideView.setOnSlideListener(null);
            slideView = null;
        } else {
            setEnabled(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends the rest of the gesture to this list's onTouchEvent, and so on to
        // the sliding row, instead of to child views.
        if (slideView != null && slideView.isSliding()) {
            return true;//拦截事件
        }
        return super.onInterceptTouchEvent(event);
    }
}
