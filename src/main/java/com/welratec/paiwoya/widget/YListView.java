/*
 * ListView with a pull-to-refresh header added as its first header view. A vertical drag at the
 * top of the list resizes the header with 0.7 resistance. On release, a Scroller animates the
 * visible height back to 0, and computeScroll applies each frame. If the header is in its ready
 * state when the animation runs, the listener fires and the header switches to refreshing.
 * finishRefreshing tells the header the refresh is done and retracts it the same way.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Scroller;

public class YListView extends ListView {
    private static final float RESISTANCE = 0.7f;

    private static final String TAG = "YListView";

    private int headerHeight;
    private RefreshHeaderView headerView;
    private Scroller scroller;

    /**
     * -1 marks that no previous touch point is known; the next event then takes its own position
     * as the reference.
     */
    private int lastY;
    private int lastX;
    private boolean isDragging;
    private OnRefreshListener refreshListener;
    public YListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        scroller = new Scroller(context);
        scroller.setFriction(0.8f);
        headerView = new RefreshHeaderView(context);
        addHeaderView(headerView);
        headerHeight = headerView.getHeaderHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        if (lastY == -1){
            lastY = y;
        }
        if (lastX == -1){
            lastX = x;
        }
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()){
                    scroller.abortAnimation();
                    invalidate();
                }
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = y - lastY;
                // The gesture counts as vertical once horizontal travel is under half of vertical
                // travel, and it stays so until the gesture ends. Example: dx 10 and dy 30 give 10
                // < 15, so dragging starts.
                if(Math.abs(x - lastX)* 1.0f < Math.abs(delta) * 1.0f / 2){
                    isDragging = true;
                }
                // The header grows on downward moves, and shrinks on upward moves while part of it
                // is still visible.
                if ((isDragging) && (getFirstVisiblePosition() == 0)
                        && (delta > 0 || headerView.getVisibleHeight() > 0)) {
                    // Example: a 20px move adds (int)(20 * 0.7) = 14px to the header.
                    updateHeaderHeight((int) (delta * 1.0f * RESISTANCE));
                }
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Resetting the reference points stops the next move from measuring against a
                // pointer that has lifted.
                lastY = -1;
                lastX = -1;
                break;
            // Up, cancel and any other action end the gesture; if the header row can be on screen,
            // it is animated from its height back to 0.
            default:
                if (getFirstVisiblePosition() == 0) {
                    int height = headerView.getVisibleHeight();
                    // Y runs from the current height down to 0 over the Scroller's default
                    // duration.
                    scroller.startScroll(0, height, 0, 0 - height);
                    invalidate();
                }
                lastY = -1;
                lastX = -1;
                isDragging = false;
                break;
        }

        return super.onTouchEvent(event);
    }
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            int currentY = scroller.getCurrY();
            // header state 1: released to refresh, state 2: refreshing
            if (RefreshHeaderView.STATE_READY == headerView.getState()) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                headerView.setState(RefreshHeaderView.STATE_REFRESHING);
            }
            // Each animation frame sets the header to the Scroller's current Y until
            // computeScrollOffset reports the end.
            headerView.setVisibleHeight(currentY);
            postInvalidate();
        }
    }
    /**
     * 滑动屏幕时改变头部可见高度
     *
     * @param deltaHeight
     */
    private void updateHeaderHeight(int deltaHeight) {
        Log.d(TAG, "updateHeaderHeight:" + deltaHeight + "   ");
        headerView.setVisibleHeight(headerView.getVisibleHeight() + deltaHeight);
        // Pins the list to its first row so that the header stays at the top while it resizes.
        setSelection(0); // scroll to top each time
    }
    public void onLoadFinished() {
    }
    public void finishRefreshing(){
        // The header is told to finish before its height is read, then it animates closed from
        // that height.
        headerView.finishRefresh();
        int height = headerView.getVisibleHeight();
        scroller.startScroll(0, height, 0, 0 - height);
        invalidate();
    }
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (listener != refreshListener) {
            refreshListener = listener;
        }
    }

    public RefreshHeaderView getYHeaderView() {
        return headerView;
    }
    public static interface OnRefreshListener{
        void onRefresh();
    }
}
