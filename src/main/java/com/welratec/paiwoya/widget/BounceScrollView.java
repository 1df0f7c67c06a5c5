/*
 * ScrollView that adds an elastic stretch at its edges by moving its single child: at the top it
 * raises the child's top margin, and at the bottom it grows the child's bottom padding.
 * onTouchEvent measures each move against the previous event, and shouldBounce decides whether an
 * edge applies and which one. applyBounce stretches by 0.6 of each move. On release, springBack
 * starts a Scroller whose values computeScroll writes back into the margin or padding. Normal
 * ScrollView scrolling still receives every event.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 限定子组件且有Padding的弹性滚动
 */
public class BounceScrollView extends ScrollView {
    private static final String TAG = "BounceScrollView";
    //阈值,放大的界限
    private static final int SNAP_THRESHOLD = 100;
    //是否处于回弹拖动中
    private boolean isBouncing;
    //手指按下的Y值
    private int downY = -1;
    //最后一次的Y值
    private int lastY = -1;
    //位移量系数
    private float DAMPING = 0.6f;
    //手指滑动的方向
    private int direction = -1;
    //不足或超出阈值的是向上还是向下
    private int bounceMode = -1;

    /**
     * direction is DIRECTION_DOWN when the finger moves down the screen (positive deltaY), and
     * DIRECTION_UP otherwise. bounceMode stays -1 until the first bounce picks an edge.
     */
    private static final int DIRECTION_DOWN = 0;
    private static final int DIRECTION_UP = 1;
    private static final int BOUNCE_TOP = 0;
    private static final int BOUNCE_BOTTOM = 1;

    //唯一的子组件
    private View content;
    //自动恢复时的偏移值
    private Scroller scroller;
    /**
     * Padding captured on the first touch; the bottom stretch never goes below it and springs back
     * to it.
     */
    private int originalBottomPadding;
    private MarginLayoutParams contentParams;

    /**
     * 只实现当前的构造函数<br/>
     * <br/>
     * {@link android.view.View#View(android.content.Context, android.util.AttributeSet)}
     */
    public BounceScrollView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initScroller(context);
    }

    /**
     * 初始化Scroller对象
     * @param context
     */
    private void initScroller(Context context){
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * 监听触屏事件
     *
     * @param event
     * @return
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){

        // The child is looked up on the first touch, so by then it must exist and use
        // MarginLayoutParams; its bottom padding at that moment becomes the baseline.
        if(content == null){
            content = getChildAt(0);
            contentParams = (MarginLayoutParams)content.getLayoutParams();
            originalBottomPadding = content.getPaddingBottom();
        }
        if(content != null){
            final int y = (int)event.getY();
            switch(event.getAction()){
                //手指按下时记录Y值
                case MotionEvent.ACTION_DOWN:
                    downY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting direction lets the next gesture decide it afresh; springBack runs
                    // only if a bounce was applied during this gesture.
                    direction = -1;
                    downY = -1;
                    if(isBouncing){
                        springBack();
                        isBouncing = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //手指滑动时，差值为这次触屏的位移与上次触屏的位移的差
                    int deltaY = 0;
                    // lastY is -1 only before the very first event, so that move counts as 0.
                    // After that, each move is compared with the previous event, not with downY.
                    if(lastY != -1){
                        deltaY = y - lastY;
                    }
                    if(shouldBounce(deltaY)){
                        applyBounce(deltaY);
                        isBouncing = true;
                    }
                    break;
                default:
                    break;

            }
            // Stored for every action, including down, so the first move of a gesture is measured
            // from the touch-down point.
            lastY = y;
        }
        // The event is always passed on, so normal scrolling continues while the bounce is
        // applied.
        return super.onTouchEvent(event);
    }

    /**
     * 根据bounceMode的不同处理布局的弹回
     * 上方或者下方的回弹与上次触屏的Y值无关
     * 只与阈值有固定的差值
     */
    private void springBack(){
        // A spring-back still in progress is stopped first, so the new one starts from the child's
        // current position.
        if(scroller.computeScrollOffset()){
            scroller.abortAnimation();
        }
        if(bounceMode == BOUNCE_TOP){
            // Animates from the current top to 0 over 200 ms, e.g. top 60 gives startY 60 and dy
            // -60.
            scroller.startScroll(0, content.getTop(), 0, content.getTop() * -1, 200);
        } else{
            // Animates the bottom padding back to originalBottomPadding. bounceMode -1 would also
            // land here, but springBack only runs after shouldBounce has set a mode.
            scroller.startScroll(0, content.getPaddingBottom(), 0,
                    originalBottomPadding - content.getPaddingBottom(), 200);
        }
        invalidate();
    }

    /**
     * 回弹补偿
     * @param deltaY
     */
    private void applyBounce(int deltaY){
        if(bounceMode == BOUNCE_TOP){
            // Each move adds 0.6 of the delta to the current top, e.g. top 0 and a 20 px downward
            // move give a top margin of 12.
            contentParams.topMargin = content.getTop() + (int)(deltaY * DAMPING);
            content.setLayoutParams(contentParams);
        } else{
            // Upward movement (negative delta) grows the padding: original 10 and delta -30 give
            // 10 + 18 = 28. Downward movement shrinks it, but never below the original.
            int desPadding = content.getPaddingBottom() - (int)(deltaY * DAMPING);
            desPadding = desPadding <= originalBottomPadding ? originalBottomPadding : desPadding;
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                    content.getPaddingRight(), desPadding);
        }
    }

    /**
     * 是否应该回弹
     *
     * <pre>
     *     位移超过最小滑动距离时记录滑动方向，
     *     顶部可以回弹时在上方回弹，
     *     否则底部可以回弹时在下方回弹
     * </pre>
     *
     * @param deltaY
     *         : 差值
     *
     * @return true或false
     */
    private boolean shouldBounce(int deltaY){
        // 需要差值的绝对值大于最小滑动距离
        if(Math.abs(deltaY) > ViewConfiguration.get(getContext()).getTouchSlop()){
            // 根据差值大小来判断是否是手指向上滚动还是向下滚动
            direction = deltaY > 0 ? DIRECTION_DOWN : DIRECTION_UP;
            // The touch-slop check is per event, so slow drags whose steps stay within the slop
            // never bounce. The top takes priority; the bottom is tried only when the top cannot
            // bounce.
            if(canBounceTop()){
                bounceMode = BOUNCE_TOP;
                return true;
            } else if(canBounceBottom()){
                bounceMode = BOUNCE_BOTTOM;
                return true;
            }
        }
        return false;
    }

    /**
     * 顶部是否可以回弹
     *
     * @return true 可以回弹
     *     false 不可以回弹
     */
    private boolean canBounceTop(){
        int headerHeight = content.getTop();
        // True while the top is within 0..99 px and the view is scrolled to its start. The
        // exception is a child sitting flush (top 0) with the finger moving up, which is left to
        // normal scrolling. A top of 40 moving up is allowed, so an existing stretch can be pushed
        // back.
        if(headerHeight < SNAP_THRESHOLD && headerHeight >= 0 && getScrollY() == 0 &&
                (headerHeight != 0 || direction != DIRECTION_UP)){
            return true;
        }
        return false;
    }

    /**
     * 底部是否在阈值，没有下拉至阈值域
     * @return
     */
    private boolean canBounceBottom(){
        // The bottom stretch applies only when the end of the content is visible, and it stops
        // growing once the padding reaches 100 px above the original.
        return isContentShort() && content.getPaddingBottom() < originalBottomPadding + SNAP_THRESHOLD;
    }

    /**
     * 判断内容的高度是否小于显示的高度
     * @return  <br/> true: 内显内容高度小于外显高度，可以回弹<br/>
     *          flase: 外显内容高度小于内容高度，不可以回弹
     */
    private boolean isContentShort(){
        //如果当前内容的高度小于等于当前显示的高度，那么可以回弹
        if(content.getHeight() <= getHeight()){
            // Content no taller than the view can always bounce at the bottom.
            return true;
        }
        // Otherwise the view must be scrolled so the content end lies within the visible area plus
        // the bottom padding, e.g. view 800, content 1000, scroll 200 and padding 10 give 1000 <=
        // 1010.
        if(getScrollY() > 0 &&
                content.getHeight() <= getHeight() + getScrollY() + content.getPaddingBottom()){
            return true;
        }
        return false;
    }

    /**
     * 自动回弹时的自位移
     */
    @Override
    public void computeScroll(){
        // Runs during drawing. While the Scroller is active, its current value becomes the top
        // margin (never negative) or the bottom padding (never below the original), the padding
        // being written only while it is at or above that baseline.
        if(scroller.computeScrollOffset() && content != null){
            if(bounceMode == BOUNCE_TOP){
                contentParams.topMargin = scroller.getCurrY() <= 0 ? 0 : scroller.getCurrY();
                content.setLayoutParams(contentParams);
            } else if(bounceMode == BOUNCE_BOTTOM){
                int desPadding = scroller.getCurrY();
                if(content.getPaddingBottom() >= originalBottomPadding){
                    desPadding = scroller.getCurrY() <= originalBottomPadding ? originalBottomPadding : desPadding;
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                            content.getPaddingRight(), desPadding);
                }
            }
        }
        super.computeScroll();
    }
}
