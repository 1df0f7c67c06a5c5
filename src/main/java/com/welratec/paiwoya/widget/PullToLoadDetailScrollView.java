/*
 * A ScrollView that, after a drag ends within one screen of a PtdLoadLayout's top, snaps its
 * scroll either to that layout's top or one screen above it. On UP or CANCEL, onTouchEvent posts a
 * message if the last move passed the touch slop. The Handler then polls getScrollY every 5 ms
 * until it stops changing and calls settleScroll. The overridden scrollTo ignores calls during a
 * touch or while the view is more than a screen above the layout. Layout top and heights are
 * cached on the first touch.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 下拉至指定的ViewGroup到达顶部
 */
public class PullToLoadDetailScrollView extends ScrollView
{

    private PtdLoadLayout loadLayout;

    private static final String TAG = "PullToLoadDetailScrollView";

    /**
     * Message code for the settle poll.
     */
    private static final int MSG_SCROLL = 4395854;

    public PullToLoadDetailScrollView(Context context)
    {
        super(context);
    }

    public PullToLoadDetailScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PullToLoadDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setPtdLoadLayout(PtdLoadLayout loadLayout)
    {
        this.loadLayout = loadLayout;
    }

    private int lastX;
    private int lastY;
    /**
     * -1 means not read yet; initMetrics fills each once, so later size or position changes are
     * not picked up.
     */
    private int layoutTop = -1;
    private int childHeight = -1;
    private int viewHeight = -1;
    private int touchSlop;
    /**
     * True when the latest MOVE's vertical step from the previous event passed the slop.
     */
    private boolean moved;
    private boolean touching;

    /**
     * After UP or CANCEL lastY is -1, so a MOVE arriving without a DOWN sees dy 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        initMetrics();
        int currentX = -1;
        int currentY = (int) event.getY();
        int x = (int) event.getX();
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            currentX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            int dy = 0;
            currentX = x;
            if (lastY != -1)
            {
                dy = currentY - lastY;
                int dx = currentX - lastX;
            }
            // moved reflects only the last MOVE step, not the whole gesture; with slop 8 a final 5
            // px step clears it.
            if (Math.abs(dy) > touchSlop)
            {
                moved = true;
            }
            else
            {
                moved = false;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            currentY = -1;
            touching = false;
            if (isNearLayoutTop() && moved)
            {
                scrollHandler.sendEmptyMessage(MSG_SCROLL);
            }
            moved = false;
            break;
        default:
            currentX = x;
            break;
        }
        lastY = currentY;
        lastX = currentX;
        return super.onTouchEvent(event);
    }

    private void initMetrics()
    {
        if (layoutTop == -1 && loadLayout != null)
        {
            layoutTop = loadLayout.getTop();
            Log.d(TAG, "initTop" + layoutTop);
        }
        if (childHeight == -1)
        {
            childHeight = this.getChildAt(0).getHeight();
            Log.d(TAG, "childHeight" + childHeight);
        }
        if (viewHeight == -1)
        {
            viewHeight = getHeight();
            Log.d(TAG, "scrollViewHeight" + viewHeight);
        }

        // getTouchSlop here is the static, unscaled slop.
        ViewConfiguration.get(getContext());
        touchSlop = ViewConfiguration.getTouchSlop();
    }

    /**
     * Runs once the scroll has stopped; the scrollTo override still drops the call if a touch is
     * down or the view is too far above the layout.
     */
    private void settleScroll(int currentY)
    {
        // With layoutTop 2000 and viewHeight 800, a scrollY above 1600 snaps to 2000, and anything
        // else snaps to 1200, as handleScrolling does.
        if (layoutTop - currentY < viewHeight / 2)
        {
            scrollTo(0, layoutTop);
            Log.d(TAG, "IDLE<");
        }
        else
        {
            Log.d(TAG, "IDLE>");
            scrollTo(0, layoutTop - viewHeight);
        }
    }

    /**
     * Runs while the scroll is still changing. In the near half it snaps to the layout top; in the
     * far half it moves one screen up only when no touch is down. It then reposts itself after 5
     * ms so polling continues.
     */
    private void handleScrolling(int currentY)
    {
        int state = 0;
        if (layoutTop - currentY < viewHeight / 2)
        {
            Log.d(TAG, "handleScrolling>");
            scrollTo(0, layoutTop);
        }
        else
        {
            if (!touching)
            {
                scrollTo(0, layoutTop - viewHeight);
            }
            else
            {
                state = 1;
            }
            Log.d(TAG, "handleScrolling<" + state);
        }
        scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, 5);
    }

    /**
     * Position from the previous poll; equal values in two polls 5 ms apart mean scrolling has
     * stopped.
     */
    private int lastScrollY;

    // polls the scroll position until it stops changing, then settles it
    private Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case MSG_SCROLL:
                int currentY = getScrollY();
                if (lastScrollY == currentY)
                {
                    settleScroll(currentY);
                }
                else
                {
                    handleScrolling(currentY);
                }
                lastScrollY = currentY;
                break;
            }
        }
    };

    private boolean isNearLayoutTop()
    {
        // With viewHeight 800 and layoutTop 2000 this holds for any scrollY of 1200 or more.
        return getScrollY() + viewHeight >= layoutTop;
    }

    @Override
    public void scrollTo(int x, int y)
    {
        if ((!touching) && isNearLayoutTop())
        {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public static enum Mode
    {
        PULL_DOWN, PULL_UP;
    }
}
