/*
 * Stacks two children vertically, a ScrollView of content on top and a detail view one page tall
 * below it, and moves between them by scrolling this layout itself. onMeasure caches the children
 * and the status views it needs. onLayout then places the detail view directly under the content.
 * onInterceptTouchEvent and onTouchEvent start a vertical drag when the content is scrolled to its
 * end or the web view sits at its top, follow the finger at a damped ratio, and on release animate
 * to one page or the other by fling speed or position. animateScrollTo tells the listener when a
 * snap lands on the detail page.
 */
package com.welratec.paiwoya.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welratec.paiwoya.R;

public class PullToDetailLayout extends ViewGroup
{
    /**
     * Fraction of finger travel applied to this layout's scroll while dragging; a 100 px pull
     * moves it 48 px.
     */
    private final float dragRatio = 0.48f;

    /**
     * These views are looked up in onMeasure, so layout and touch handling rely on a measure pass
     * having run first.
     */
    private ScrollView scrollContent;
    private View detailView;
    private WebView webView;
    /**
     * Pointer position from the previous event; onTouchEvent sets both to -1 when a gesture ends,
     * so the next MOVE re-seeds them.
     */
    private int lastX, lastY;
    /**
     * Pointer position when the drag began; drag distances in onTouchEvent are measured from
     * downY.
     */
    private int downX, downY;
    private boolean dragging;
    private OnPullToDetailListener listener;
    private TextView statusText;
    private ImageView statusIcon;
    /**
     * Obtained lazily on first use and recycled when onTouchEvent ends a gesture.
     */
    private VelocityTracker velocityTracker;
    private boolean scrollLocked;
    private boolean measured;
    private boolean pendingLoad;
    /**
     * The running snap animation, kept so a newer snap or a new touch can stop it.
     */
    private ValueAnimator scrollAnimator;

    public PullToDetailLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Assumes child 0 is a ScrollView holding the status views and child 1 holds the WebView. With
     * a non-EXACTLY height mode the layout reports the sum of both children's heights; with
     * EXACTLY it reports the given size.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measuredHeight = 0;
        int measuredState = 0;

        scrollContent = (ScrollView) this.getChildAt(0);
        statusText = (TextView) scrollContent.findViewById(R.id.fE);
        statusIcon = (ImageView) scrollContent.findViewById(R.id.fr);
        detailView = this.getChildAt(1);
        measureChild(scrollContent, widthMeasureSpec, heightMeasureSpec);

        int widthSize = Math.max(MeasureSpec.getSize(widthMeasureSpec), this.getSuggestedMinimumWidth());

        webView = (WebView) detailView.findViewById(R.id.qL);
        // Forcing the detail view's height to the available height before measuring makes it
        // exactly one page, so scrolling to its top shows it alone.
        detailView.getLayoutParams().height = heightSize;
        measureChild(detailView, widthMeasureSpec, heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY)
        {
            measuredHeight = scrollContent.getMeasuredHeight() + detailView.getMeasuredHeight();
        }
        else
        {
            measuredHeight = heightSize;
        }
        // Child states are merged so a too-small flag from either child reaches the parent; the
        // height state is shifted into the height bits as resolveSizeAndState expects.
        measuredState = combineMeasuredStates(measuredState, scrollContent.getMeasuredState());
        measuredState = combineMeasuredStates(measuredState, detailView.getMeasuredState());
        this.setMeasuredDimension(resolveSizeAndState(widthSize, widthMeasureSpec, measuredState),
                resolveSizeAndState(measuredHeight, heightMeasureSpec, measuredState << MEASURED_HEIGHT_STATE_SHIFT));
        measured = true;
    }

    /**
     * Only lays out with exactly two children. The detail view starts at the content's measured
     * height, so with content 1800 px tall a scrollY of 1800 shows the detail page.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childCount = this.getChildCount();
        if (childCount != 2)
        {
            return;
        }

        scrollContent.layout(0, 0, scrollContent.getMeasuredWidth(), scrollContent.getMeasuredHeight());
        detailView.layout(0, scrollContent.getMeasuredHeight(), detailView.getMeasuredWidth(),
                scrollContent.getMeasuredHeight() + detailView.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        int currentX = (int) ev.getX();
        int currentY = (int) ev.getY();
        boolean intercept = false;

        // Claiming DOWN keeps the rest of the gesture coming to this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            if (velocityTracker == null)
            {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
            // Without a drag yet, the move is tested against the previous event, exactly as
            // onInterceptTouchEvent does.
            if (!dragging)
            {
                if (lastX == -1 || lastY == -1)
                {
                    lastX = currentX;
                    lastY = currentY;
                }
                int dx = currentX - lastX;
                int dy = currentY - lastY;
                if (shouldStartDrag(dx, dy))
                {
                    downX = currentX;
                    downY = currentY;
                    dragging = true;
                    return true;
                }
            }
            else
            {
                // Upward drag at content bottom: scrollY is the damped distance, so delta -200
                // gives 96. Downward drag on the detail page: scrollY is the content height minus
                // the damped distance, so with content 1000 tall delta 200 gives 904.
                int delta = currentY - downY;
                if (delta < 0 && isAtContentBottom())
                {
                    scrollTo(0, (int) (delta * -1 * dragRatio));
                    return true;
                }
                else if (delta > 0 && isWebAtTop())
                {
                    scrollTo(0, (int) (delta * -1 * dragRatio + scrollContent.getHeight()));
                    return true;
                }
                // A drag with neither case holding ends here through the intercept branch below.
                intercept = true;
            }
        }

        // Velocity is in px per second. Above 2500 the sign decides: positive (finger moving down)
        // returns to the content, negative goes to the detail. Slower releases go by
        // getCurrentIndex, e.g. -3000 goes to detail, and 1000 with the detail view in the upper
        // 90% also goes to detail.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            intercept = true;
            if (velocityTracker == null)
            {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.computeCurrentVelocity(1000);
            float yVelocity = velocityTracker.getYVelocity();

            int idx = getCurrentIndex();

            if (Math.abs(yVelocity) > 2500)
            {
                if (yVelocity > 0)
                {
                    setPTDLoadStatus(true);
                    // scrollContent.getBottom() - getHeight() is the offset at which this layout's
                    // bottom edge meets the content's bottom.
                    animateScrollTo(getScrollY(), scrollContent.getBottom() - getHeight());
                }
                else
                {
                    setPTDLoadStatus(false);
                    animateScrollTo(getScrollY(), detailView.getTop());
                }
            }
            else
            {
                if (idx == 1)
                {
                    setPTDLoadStatus(false);
                    animateScrollTo(getScrollY(), detailView.getTop());
                }
                else
                {
                    setPTDLoadStatus(true);
                    animateScrollTo(getScrollY(), scrollContent.getBottom() - getHeight());
                }
            }
        }
        lastX = currentX;
        lastY = currentY;

        // A gesture that ends up here (an UP or CANCEL, or a MOVE with nothing to scroll) clears the drag
        // state and sets lastX and lastY to -1 for the next gesture.
        if (intercept)
        {
            recycleVelocity();
            dragging = false;
            lastX = -1;
            lastY = -1;
            return false;
        }
        return true;
    }

    /**
     * On DOWN, clears the tracker and ends any running snap so a new gesture starts from its final
     * position. On MOVE, takes the gesture once shouldStartDrag passes, recording the start point,
     * so onTouchEvent receives later events with dragging already set.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int currentX = (int) ev.getX();
        int currentY = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // resetVelocity creates the tracker if needed, so the addMovement below has one to
            // use.
            resetVelocity();
            if (scrollAnimator != null)
            {
                // end() jumps to the final value, so the update listener's scrollTo still lands on
                // the target.
                scrollAnimator.end();
            }
            velocityTracker.addMovement(ev);
        }
        Log.e("ptdlayout", "" + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            int dx = currentX - lastX;
            int dy = currentY - lastY;
            Log.e("ptdlayout", "" + dx + "," + dy);
            if (shouldStartDrag(dx, dy))
            {
                downX = currentX;
                downY = currentY;
                dragging = true;
                return true;
            }
        }
        lastX = currentX;
        lastY = currentY;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Requires a vertical move of at least the touch slop that is larger than the horizontal one,
     * upward while the content is at its bottom or downward while the web view is at its top. With
     * slop 16, dx 5 and dy -20 at content bottom pass; dy -10 fails.
     */
    private boolean shouldStartDrag(int dx, int dy)
    {
        boolean beyondTouchSlop = isBeyondTouchSlop(Math.abs(dy));
        if (!beyondTouchSlop)
        {
            return false;
        }
        return (Math.abs(dy) > Math.abs(dx))
                && ((dy < 0 && isAtContentBottom()) || (dy > 0 && isWebAtTop()));
    }

    /**
     * True when the ScrollView's scroll plus its height reaches its child's height and the detail
     * view's top is still below this layout's scroll, i.e. the content page is showing.
     */
    private boolean isAtContentBottom()
    {
        return scrollContent.getScrollY() + scrollContent.getMeasuredHeight() >= scrollContent.getChildAt(0).getHeight()
                && detailView.getTop() - getScrollY() > 0;
    }

    private boolean isWebAtTop()
    {
        // Counts only while the detail page is current; a content height of 0 counts as at top,
        // covering a web view with nothing loaded.
        return getCurrentIndex() == 1 && (webView.getScrollY() == 0 || webView.getContentHeight() == 0);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    private void resetVelocity()
    {
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
    }

    /**
     * The field is set to null after recycling, so the next gesture obtains a fresh tracker and a
     * second call does nothing.
     */
    private void recycleVelocity()
    {
        if (velocityTracker != null)
        {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean isBeyondTouchSlop(int distance)
    {
        // The slop is scaled for screen density and the comparison is inclusive.
        return distance >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // 1 once the detail view has moved into the upper 90% of this layout, else 0
    private int getCurrentIndex()
    {
        // With height 1000 the threshold is 900; a detail top of 1800 with scrollY 1000 gives 800,
        // so the index is 1.
        boolean detailShown = (detailView.getTop() - getScrollY()) < getHeight() * 0.9;
        return detailShown ? 1 : 0;
    }

    @SuppressLint("NewApi")
    private void animateScrollTo(int from, final int to)
    {
        // Cancelling first leaves the new animation as the only one moving the scroll.
        if (scrollAnimator != null)
        {
            scrollAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        scrollAnimator = valueAnimator;
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 300 ms with ease-in and ease-out.
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            // Per-animation flag, so each snap notifies at most once.
            private boolean notified;

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                PullToDetailLayout.this.scrollTo(0, (Integer) animation.getAnimatedValue());
                // The listener fires only on the first frame that reaches the target, and only when the
                // detail view is current, so snapping back to the content never triggers it.
                if (!notified && to == (Integer) animation.getAnimatedValue() && getCurrentIndex() == 1)
                {
                    notified = true;
                    if (listener != null)
                    {
                        listener.onDetailPulled();
                    }
                }
            }
        });
    }

    public void setOnPullToDetailListener(OnPullToDetailListener l)
    {
        this.listener = l;
    }

    /**
     * onDetailPulled runs once for each snap animation that reaches the detail page.
     */
    public interface OnPullToDetailListener
    {
        void onDetailPulled();
    }

    /**
     * true shows the pull-down icon and text, false the other pair; the views come from onMeasure,
     * so this needs a measure pass first.
     */
    public void setPTDLoadStatus(boolean isPullDown)
    {
        if (isPullDown)
        {
            statusIcon.setImageResource(R.mipmap.cj);
            statusText.setText(R.string.lN);
        }
        else
        {
            statusIcon.setImageResource(R.mipmap.ci);
            statusText.setText(R.string.lU);
        }
    }
}
