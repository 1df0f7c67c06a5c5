/*
 * Auto-scrolling banner made of a ViewPager added in code, plus an optional row of indicator dots
 * built from the adapter's real item count. Positions 0 and getRealCount()+1 act as wrap-around
 * positions: when scrolling settles on one, the pager jumps without animation to the matching real
 * page, which gives endless looping. Automatic advance runs through BannerHandler messages, which
 * set the running flag and step the pager every SWITCH_DELAY ms. Touches stop the advance and
 * restart it after release. setAdapter rebuilds the dots, resets to the first page and starts the
 * advance.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.DeviceInfo;

import java.lang.ref.WeakReference;

/**
 * 首页顶部滚动图片组件
 */
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Delay before auto-scroll restarts after a touch ends, or after the pager settles while not
     * running.
     */
    public static final int SCROLL_INTERVAL = 3000;
    /**
     * Shorter first delay, used by setAdapter.
     */
    public static final int DEFAULT_INTERVAL = 1500;
    /** 切换延时 */
    private static final int SWITCH_DELAY = 3000;
    private static final String TAG = "BannerView";
    //ScrollView配套的ViewPager组件
    private ViewPager pager;
    //当前的Context
    private Context context;
    //底部的圆点布局
    private LinearLayout indicatorLayout;
    //选中的圆点
    private ImageView selectedDot;
    //底部圆点的宽度
    private int indicatorSize;
    //当前页
    private int currentPosition;
    //是否显示底部圆点
    private boolean showIndicators;
    //当前的适配器
    private BannerAdapter adapter;
    //banner图片左右的间距, 需要为正数
    private int pageMargin;
    /** handler */
    private BannerHandler handler;
    /** 标志当前是否正在滚动 */
    private boolean running;
    /** 待选中的位置 */
    private int pendingPosition;

    /**
     * Message kinds handled by BannerHandler. MSG_SCROLL advances one page and re-posts itself,
     * MSG_STOP clears pending advances, and MSG_RESUME starts advancing after arg1 ms.
     */
    private static final int MSG_SCROLL = 0;

    private static final int MSG_STOP = 1;

    private static final int MSG_RESUME = 2;

    public BannerView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        // setAdapter, stopAutoScroll and the touch hooks all send to this handler.
        handler = new BannerHandler(this);
        initPager();
    }

    /**
     * 获取Xml的配置属性
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs){
        // Attribute indices 0 and 1 follow the order of the R.styleable.mS array; the TypedArray
        // is recycled once both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mS);
        //获取是否显示圆点，默认为true
        showIndicators = a.getBoolean(1, true);
        //获取页与页之间的间隔, 默认为0
        pageMargin = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    /**
     * 初始化ViewPager
     */
    private void initPager(){
        pager = new ViewPager(context);
        pager.setOnPageChangeListener(this);
        pager.setClipToPadding(false);
        // With clipToPadding off, pages are still drawn into the padding strips; the padding is
        // negative pageMargin on the left and positive pageMargin on the right.
        pager.setPadding(-1 * pageMargin, 0, pageMargin, 0);
        //把viewPager添加到当前组件
        addView(pager);
    }

    /**
     * 设置适配器
     * @param adapter
     */
    public void setAdapter(BannerAdapter adapter){
        // A null adapter is ignored, which leaves the current adapter and any running scroll
        // untouched.
        if(adapter == null){
            return;
        }
        this.adapter = adapter;
        // Pending scroll messages are dropped first, so none acts on the old pages while the
        // adapter is swapped.
        stopAutoScroll();
        pager.removeAllViews();
        pager.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
        if(showIndicators){
            // Indicators exist only when showIndicators is true. selectIndicator returns early
            // otherwise, because indicatorLayout may be null.
            initIndicators();
        }
        // Order matters here. The dots must exist before resetToStart selects dot 0, and
        // scheduling comes last, so the first automatic step starts from page 1 after 1500 ms.
        resetToStart();
        scheduleScroll(DEFAULT_INTERVAL);
    }

    /**
     * 初始化小圆点
     */
    private void initIndicators(){
        // The dot row is created and attached only once and then reused; later calls only rebuild
        // its children.
        if(indicatorLayout == null){
            indicatorSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, DeviceInfo.getDisplayMetrics(getContext()));
            indicatorLayout = new LinearLayout(context);
            indicatorLayout.setGravity(Gravity.CENTER);
            indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.3f, DeviceInfo.getDisplayMetrics(context));
            params.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, DeviceInfo.getDisplayMetrics(context));
            addView(indicatorLayout, params);
        }
        // Adds one dot per real item, e.g. 3 real items give 3 dots with 13dp gaps between them.
        // Selection is shown through the ImageView selected state.
        indicatorLayout.removeAllViews();
        ImageView v;
        for(int i = 0; i < adapter.getRealCount(); i++){
            v = new ImageView(context);
            v.setImageResource(R.drawable.aQ);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if(i != 0){
                params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, DeviceInfo.getDisplayMetrics(context));
            }
            indicatorLayout.addView(v, params);
        }
    }

    /**
     * 设置ViewPager与父Activity的触摸监听
     * @param onTouchListener
     */
    public void setOnPageTouchListener(OnTouchListener onTouchListener){
        if(onTouchListener != null){
            pager.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * 当前页置为开始
     */
    public void resetToStart(){
        // Requires an adapter to be set. With more than one item the pager starts at 1, the first
        // real page after wrap position 0; otherwise it starts at 0. Nothing happens for an empty
        // adapter.
        if(adapter.getRealCount() > 0){
            if(adapter.getRealCount() > 1){
                pager.setCurrentItem(1, false);
            } else{
                pager.setCurrentItem(0, false);
            }
            selectIndicator(0);
        }
    }

    /**
     * 调整小圆点的选中图片
     * @param position
     */
    private void selectIndicator(int position){
        if(!showIndicators){
            return;
        }
        // position must be a valid dot index in 0..getRealCount()-1, since getChildAt returns null
        // beyond the existing children.
        ImageView current = (ImageView)indicatorLayout.getChildAt(position);
        // Returning early keeps an already-selected dot from being toggled off and on again.
        if(selectedDot == current){
            return;
        }
        if(selectedDot != null){
            selectedDot.setSelected(false);
        }
        current.setSelected(true);
        selectedDot = current;
    }

    /**
     * 使用Handler滚动延时
     * @param delay
     */
    public void scheduleScroll(int delay){
        // Without an adapter, or with a single page, the banner never auto-scrolls.
        if(adapter == null || adapter.getRealCount() <= 1){
            return;
        }
        // A positive delay goes through MSG_RESUME, whose handling sets running and posts
        // MSG_SCROLL after arg1 ms. A zero or negative delay sends MSG_SCROLL at once.
        if(delay > 0){
            Message msg = handler.obtainMessage(MSG_RESUME);
            msg.arg1 = delay;
            handler.sendMessage(msg);
        } else{
            handler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll(){
        // Passing null removes every pending message and callback of this handler, so both the
        // MSG_RESUME and MSG_SCROLL chains stop.
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    /**
     * 是否闲置状态
     * @return
     */
    private boolean isIdle(){
        return !running;
    }

    /* -----------------------------  接口的代码实现 ----------------------------------- */

    /**
     * state为SCROLL_STATE_IDLE时修正循环的位置并更新小圆点
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state){
        // Acts only when the state is SCROLL_STATE_IDLE. With more than one item, position 0 is passed on as
        // getRealCount() and position getRealCount()+1 as 1.
        if(state == ViewPager.SCROLL_STATE_IDLE){
            // Example: with getRealCount() 3, settling on 0 jumps to 3, and settling on 4 jumps to
            // 1.
            int position = pager.getCurrentItem();
            if(adapter.getRealCount() > 1){
                if(position == 0){
                    pager.setCurrentItem(adapter.getRealCount(), false);
                }
                if(position == adapter.getRealCount() + 1){
                    pager.setCurrentItem(1, false);
                }
            }
            // The dot index comes from the adapter's mapping of the settled position, read before
            // the jump above.
            currentPosition = adapter.getRealPosition(position);
            selectIndicator(currentPosition);
            // running turns true once a handler message is processed, so a chain already in
            // progress is not doubled here. After stopAutoScroll it is false, and scrolling is
            // scheduled again.
            if(isIdle()){
                scheduleScroll(SCROLL_INTERVAL);
            }
        }
    }

    /**
     * 页面滚动的监听回调
     * @param position
     * @param offset
     * @param offsetPixels
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels){

    }

    /* -----------------------------  View监听开始 ----------------------------------- */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // Down asks the parent not to intercept, so the pager keeps the gesture, and it pauses
            // auto-scroll. Up or cancel hands interception back and restarts the scroll after
            // SCROLL_INTERVAL.
            getParent().requestDisallowInterceptTouchEvent(true);
            stopAutoScroll();
        } else if(ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP){
            getParent().requestDisallowInterceptTouchEvent(false);
            scheduleScroll(SCROLL_INTERVAL);
        }
        // Whether to intercept is left to the base RelativeLayout; the code above only adjusts
        // scrolling state.
        return super.onInterceptTouchEvent(ev);
    }
    /* -----------------------------  View监听结束 ----------------------------------- */

    @Override
    public void onPageSelected(int value){
        if(value != 0){
            if(value == adapter.getCount() - 1){
            }
        }
    }

    /** Adapter对象 */
    public PagerAdapter getAdapter(){
        return adapter;
    }

    /**
     * Static, with a WeakReference, so queued messages do not keep the view alive; messages that
     * arrive after the view is collected are dropped.
     */
    private static class BannerHandler extends Handler {
        private WeakReference<BannerView> owner;

        private BannerHandler(BannerView owner){
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message message){
            super.handleMessage(message);
            BannerView bannerView = owner.get();
            if(bannerView == null){
                return;
            }
            // Any other queued message of the same kind is cleared before acting, so repeated
            // sends collapse into one.
            removeMessages(message.what);
            switch(message.what){
                case MSG_SCROLL:
                    bannerView.running = true;
                    // Advances one page with animation and re-posts itself every SWITCH_DELAY
                    // (3000 ms); wrap-around is left to onPageScrollStateChanged once the
                    // animation settles.
                    bannerView.pager.setCurrentItem(bannerView.pager
                            .getCurrentItem() + 1);
                    sendEmptyMessageDelayed(MSG_SCROLL, SWITCH_DELAY);
                    break;
                case MSG_STOP:
                    removeMessages(MSG_RESUME);
                    removeMessages(MSG_SCROLL);
                    bannerView.running = false;
                    break;
                case MSG_RESUME:
                    bannerView.running = true;
                    // arg1 carries the delay chosen in scheduleScroll.
                    sendEmptyMessageDelayed(MSG_SCROLL, message.arg1);
                    break;
            }
        }
    }

    /**
     * Contract used by BannerView: getRealCount is the number of distinct items, one dot each, and
     * getRealPosition maps a pager position to a dot index in 0..getRealCount()-1.
     */
    public abstract static class BannerAdapter extends PagerAdapter {
        protected abstract int getRealPosition(int position);

        protected abstract int getRealCount();

    }
}
