/*
 * A list row that slides its content left to reveal a delete button. Touch events handed to
 * handleTouch move the view's own horizontal scroll offset between 0 and maxScroll while the user
 * drags. On release, the row snaps open or closed through smoothScrollTo, whose Scroller animation
 * is stepped frame by frame in computeScroll. computeScroll also makes the content layout
 * intercept touches whenever the row is not fully closed, and reports every offset to the
 * SlideListener. A tap on the delete button closes the row before the DeleteListener is told.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;

public class SlideView extends LinearLayout {

    private static final String TAG = "SlideView";
    private Context mContext;
    private SlideViewContentLayout mContentLayout;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private Button deleteButton;
    /**
     * Width of the revealed button area in dp. init converts it to pixels in maxScroll, so at
     * density 2.0 the 63 dp become 126 px.
     */
    private int defaultWidth = 63;
    private int maxScroll = defaultWidth;
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Set only by smoothScrollTo: true when the animation's target is maxScroll, false for any
     * other target.
     */
    public boolean open;
    private boolean animating;
    private SlideListener listener;
    private ListView mListView;
    private DeleteListener deleteListener;
    private final static int MODE_DEFAULT = 2;

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        mScroller = new Scroller(mContext);
        setOrientation(HORIZONTAL);
        // The inflated layout must hold a SlideViewContentLayout with id yL and a Button with id
        // fe, or the casts and later calls on these fields fail.
        View.inflate(mContext, R.layout.fs, this);
        mContentLayout = (SlideViewContentLayout) findViewById(R.id.yL);
        deleteButton = (Button) findViewById(R.id.fe);
        deleteButton.setFocusable(true);
        deleteButton.setFocusableInTouchMode(true);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                close();
                if (deleteListener != null) {
                    deleteListener.onDelete(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // maxScroll starts as defaultWidth in dp and is replaced here by its pixel value, which
        // every later clamp and threshold uses.
        maxScroll = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxScroll,
                getResources().getDisplayMetrics()));
        // Descendants such as the delete button cannot take focus, so focus stays on the row
        // itself.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setButtonText(CharSequence text) {
        deleteButton.setText(text);
    }

    public void setContentView(View view) {
        mContentLayout.addView(view);
    }

    public void setOnSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void close() {
        if (getScrollX() != 0) {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * Drives the slide from events supplied by the caller. lastX and lastY hold the previous
     * event's position, so dx and dy are deltas between consecutive events rather than from the
     * press.
     */
    public void handleTouch(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        final int scrollX = getScrollX();
        addVelocityTrackerEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh press drops the previous gesture's velocity samples and stops any
                // running snap animation, so the new drag starts from the current offset.
                mVelocityTracker.clear();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (getScrollX() != 0) {
                    animating = true;
                    close();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                int dx = x - lastX;
                int dy = y - lastY;

                // A drag becomes a slide only when the horizontal step is more than twice the
                // vertical one: dx 10 and dy 4 slide (10 > 8), while dx 8 and dy 4 do not.
                if (!sliding && Math.abs(dx) > Math.abs(dy) * 2) {
                    sliding = true;
                }

                if (sliding) {
                    // setListView must have been called before a horizontal drag, because the list
                    // is disabled here while the row slides.
                    mListView.setEnabled(false);
                    // Dragging left gives a negative dx and so a larger offset. The result is
                    // clamped to the range 0 to maxScroll.
                    int newScrollX = scrollX - dx;
                    Log.d(TAG, "newScroll:" + newScrollX);
                    if (dx != 0) {
                        if (newScrollX < 0) {
                            newScrollX = 0;
                        } else if (newScrollX > maxScroll) {
                            newScrollX = maxScroll;
                        }
                        scrollTo(newScrollX, 0);

                        if (listener != null) {
                            listener.onSlideStateChanged(SlideView.this, SlideListener.STATE_DRAGGING);
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                int newScrollX = 0;
                    sliding = false;
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // The row opens when the offset is past three quarters of maxScroll (with 126
                    // px, anything above 94.5), or on a leftward fling of at least 300 px/s that
                    // is faster horizontally than vertically. Otherwise the target stays 0.
                    if ((scrollX - (maxScroll * 0.75) > 0)
                            || (mVelocityTracker.getXVelocity() <= -300.0f && Math.abs(mVelocityTracker.getXVelocity()) > Math.abs(mVelocityTracker
                            .getYVelocity()))) {
                        newScrollX = maxScroll;
                    }

                    // The animation and the state callback run only when the target differs from
                    // the current offset.
                    if (newScrollX != getScrollX()) {

                        smoothScrollTo(newScrollX, 0);
                        if (listener != null) {
                            listener.onSlideStateChanged(SlideView.this,
                                    newScrollX != 0 ? SlideListener.STATE_OPEN : SlideListener.STATE_CLOSED);
                        }
                    }

                // The tracker is released at the end of each gesture. addVelocityTrackerEvent
                // obtains a new one on the next event.
                recycleVelocityTracker();
                break;
        }
        lastX = x;
        lastY = y;

    }

    private boolean shouldOpen(int scrollX) {
        return scrollX > (getWidth() / 5);
    }

    /**
     * Starts a Scroller animation from the current offset and lets computeScroll apply it. The
     * duration is 3 ms per pixel of distance, so a full 126 px snap takes 378 ms.
     */
    private void smoothScrollTo(int destX, int destY) {
        if (destX == maxScroll) {
            open = true;
        } else {
            open = false;
        }
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);

        invalidate();
    }

    public boolean isOpened() {
        return getScrollX() != 0;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else {
            animating = false;
        }

        // While the row is open or still moving, the content layout takes every touch for itself,
        // so its children receive no taps.
        mContentLayout.setIntercept(!isClosed());

        if (listener != null) {
            listener.onScrollChanged(getScrollX(), sliding);
        }
    }

    public interface SlideListener {
        public static final int STATE_CLOSED = 0;
        public static final int STATE_DRAGGING = 1;
        public static final int STATE_OPEN = 2;

        public void onSlideStateChanged(View view, int newState);

        public void onScrollChanged(int offset, boolean slideing);
    }

    public interface DeleteListener {
        public void onDelete(View view);
    }

    public boolean isClosed() {
        // Unlike isOpened, this also needs the scroller to be finished, so a row animating back
        // towards 0 does not yet count as closed.
        return getScrollX() == 0 && mScroller.isFinished();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void addVelocityTrackerEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public boolean isSliding() {
        return sliding;
    }

    private boolean sliding;

    /**
     * Jumps straight to offset 0. It bypasses the Scroller, the open flag and the listeners.
     */
    public void reset() {
        scrollTo(0, 0);
    }

}
