/*
 * A YListView whose rows may be SlideView cells that slide sideways, with at most one active cell
 * at a time. onTouchEvent picks the active cell on DOWN and closes an opened one when another row
 * or empty space is touched. It disables the list on a leftward, mostly horizontal swipe and
 * passes events over the active cell to its handleTouch. Scrolling is re-enabled through
 * SlideView's onScrollChanged callback, or on UP once the cell is neither open nor sliding. While
 * the active cell is open, onInterceptTouchEvent takes every event and item clicks are swallowed.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SlideCellYListView extends YListView implements SlideView.SlideListener
{

    private int lastX;
    private int lastY;
    /**
     * The single cell registered with this list as its slide listener; it is reset only by
     * clearActiveSlide.
     */
    private SlideView activeSlide;
    private int downX;
    private int downY;
    private AdapterView.OnItemClickListener itemClickListener;

    public SlideCellYListView(Context context)
    {
        super(context);
    }

    public SlideCellYListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * A closed active cell is cleared first so the click goes through; an active cell that is not
     * closed blocks the click. Each return path calls onItemClickExit after onItemClickEnter.
     */
    @Override
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener)
    {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (activeSlide != null && activeSlide.isClosed())
                {
                    clearActiveSlide();
                }

                if (activeSlide != null)
                {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                if (listener != null)
                {
                    listener.onItemClick(parent, view, position, id);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Closes the row at the given adapter position if it is visible; position 12 with first
     * visible 10 is child 2. A row that is not a SlideView throws ClassCastException, which is
     * caught and printed.
     */
    public void updateHeaderHeight(int firstVisibleItem)
    {
        View header = getChildAt(firstVisibleItem - getFirstVisiblePosition());
        if (header != null)
        {
            try
            {
                ((SlideView) header).close();
            }
            catch (ClassCastException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * An event over the active cell is also sent straight to that cell in its own coordinates
     * before normal dispatch; the clone is recycled afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        int x = (int) e.getX();
        int y = (int) e.getY();
        int position = pointToPosition(x, y);

        if (position != AdapterView.INVALID_POSITION)
        {
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child != null && this.activeSlide == child)
            {
                MotionEvent cloned = MotionEvent.obtain(e);
                // y 350 over a cell whose top is 300 becomes 50.
                cloned.setLocation(x, y - child.getTop());
                child.dispatchTouchEvent(cloned);
                cloned.recycle();
            }
        }

        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        {
            downX = x;
            downY = y;

            int position = pointToPosition(x, y);

            if (position != AdapterView.INVALID_POSITION)
            {
                View child = getChildAt(position - getFirstVisiblePosition());

                if (child instanceof SlideView)
                {
                    // A SlideView row becomes active only when none is active or it already is;
                    // touching a different slide row closes the open active cell instead.
                    if (activeSlide == null || activeSlide == child)
                    {
                        activeSlide = (SlideView) child;
                        activeSlide.setListView(this);
                        activeSlide.setOnSlideListener(this);
                    }
                    else
                    {
                        // Closing is skipped while the cell is mid-slide.
                        if (activeSlide.isOpened() && !activeSlide.isSliding())
                        {
                            activeSlide.close();
                        }
                    }
                }
                else
                {
                    if (activeSlide != null && activeSlide.isOpened() && !activeSlide.isSliding())
                    {
                        activeSlide.close();
                    }
                }
            }
            else
            {
                if (activeSlide != null && activeSlide.isOpened() && !activeSlide.isSliding())
                {
                    activeSlide.close();
                }
            }
            break;
        }
        case MotionEvent.ACTION_MOVE:
        {
            if (lastX != -1 && lastY != -1)
            {
                int dx = x - lastX;
                int dy = y - lastY;

                // a mostly horizontal swipe to the left disables list scrolling
                if (dx < 0 && Math.abs(dy) < Math.abs(dx))
                {
                    setEnabled(false);
                }

            }
            break;
        }
        }
        int position = pointToPosition(x, y);

        if (position != AdapterView.INVALID_POSITION)
        {
            // Only events over the active cell reach its handleTouch.
            View child = getChildAt(position - getFirstVisiblePosition());

            if (activeSlide != null && child == activeSlide)
            {
                activeSlide.handleTouch(ev);
            }

        }

        // If the cell is still open or sliding, scrolling stays disabled until onScrollChanged
        // enables it.
        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            if (activeSlide == null || (!activeSlide.isOpened() && !activeSlide.isSliding()))
            {
                setEnabled(true);
            }
        }

        lastX = x;
        lastY = y;

        return super.onTouchEvent(ev);
    }

    public void clearActiveSlide()
    {
        activeSlide = null;
    }

    @Override
    public void onSlideStateChanged(View slideView, int slideState)
    {
    }

    @Override
    public void onScrollChanged(int offset, boolean sliding)
    {
        // Called back by a SlideView. Scrolling is enabled only when there is no active cell, or
        // when it is closed and not sliding.
        if (activeSlide == null || (!sliding && activeSlide.isClosed()))
        {
            setEnabled(true);
        }
        else
        {
            setEnabled(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Taking every event while a cell is open keeps row children from receiving touches.
        if (activeSlide != null && activeSlide.isOpened())
        {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
