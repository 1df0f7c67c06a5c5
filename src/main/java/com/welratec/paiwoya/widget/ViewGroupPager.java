/*
 * Splits a flat item list from a PageAdapter into pages of pageSize items, shows them in a
 * ViewPager with a row of dot indicators below it, and advances the pages on a timer. setAdapter
 * and PageAdapter.notifyDataChanged both go through refreshPages. It recomputes the page count,
 * moves the shown item views to the recycle list, rebuilds the dots, returns to page 0 and queues
 * auto-scroll. InnerPagerAdapter builds each page on demand with createPageView, which hands
 * recycled item views to the adapter. ScrollHandler and the page-change listener share
 * autoScrollQueued to decide whether a new scroll cycle must be queued.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ViewGroupPager extends LinearLayout {

    private static final String TAG = ViewGroupPager.class.getSimpleName();

    /**
     * pageSize falls back to this when no attributes are given or the attribute is absent.
     */
    private static final int DEFAULT_PAGE_SIZE = 3;
    private PageAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * Item views freed by refreshPages; createPageView takes them from the head and passes them to
     * the adapter as convert views.
     */
    private LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * Item views inside currently instantiated pages; refreshPages moves them all to
     * recycledViews, and destroyItem drops a page's children from here.
     */
    private LinkedList<View> activeViews = new LinkedList<View>();

    private ViewPager viewPager;

    private Context context;
    private AttributeSet attributeSet;
    private InnerPagerAdapter pagerAdapter;

    private int indicatorDrawableRes;
    private ImageView selectedIndicator;
    private LinearLayout indicatorContainer;

    private static final int MSG_SCROLL_NEXT = 0;
    private static final int MSG_STOP_AUTO_SCROLL = 1;
    private static final int MSG_START_AUTO_SCROLL = 2;

    private static final int DEFAULT_DELAY = 5000;
    /**
     * Delay before the first step of a newly scheduled cycle; DEFAULT_DELAY is the gap between
     * later steps of the same cycle.
     */
    public static final int AUTO_SCROLL_DELAY = 5000;

    private static final int INDICATOR_DOT_MARGIN_DP = 4;

    private ScrollHandler scrollHandler;
    /**
     * True while ScrollHandler has a scroll chain running; cleared by stopAutoScroll, the stop
     * message and the listener on the last page.
     */
    private boolean autoScrollQueued;
    private int pageSize;
    /**
     * Number of pages, the item count divided by pageSize and rounded up.
     */
    private int pageCount;
    private boolean initialized;
    private int currentPage;

    public ViewGroupPager(Context context) {
        this(context, null);
    }

    public ViewGroupPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Kept so that each page container built later in createPageView is constructed with the
        // same attributes as this view.
        attributeSet = attrs;
        readAttributes(context, attrs);
        setOrientation(VERTICAL);
        initViewPager();
        scrollHandler = new ScrollHandler(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        pageSize = DEFAULT_PAGE_SIZE;
        if (attrs != null) {
            // Index 0 holds the page size and index 2 the indicator drawable; a resource id of 0
            // makes initIndicators use its built-in drawable.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mt);

            pageSize = ta.getInteger(0, pageSize);

            indicatorDrawableRes = ta.getResourceId(2, 0);

            ta.recycle();
        }
    }

    private void initViewPager() {
        viewPager = new ViewPager(context);
        pagerAdapter = new InnerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Zero height with weight 1 lets the pager take all vertical space left over by the
        // indicator row, which initIndicators adds below it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        addView(viewPager, params);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != 0 && position == adapter.getCount() - 1) {
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once a scroll settles, whether the user or the handler moved it, the settled
                    // item becomes currentPage and its dot is highlighted.
                    currentPage = viewPager.getCurrentItem();
                    selectIndicator(currentPage);
                    // The handler sets autoScrollQueued while it has a scroll queued, and false
                    // means nothing is queued. Clearing it on the last page makes the check below
                    // always schedule a new cycle there.
                    if (currentPage == pagerAdapter.getCount() - 1) {
                        autoScrollQueued = false;
                    }
                    if (!autoScrollQueued) {
                        scheduleAutoScroll(AUTO_SCROLL_DELAY);
                    }
                }
            }
        });
    }

    private boolean isPaused() {
        return !autoScrollQueued;
    }


    public void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;// 数据列表
        if (adapter != null) {
            // Attaching lets the adapter's notifyDataChanged call back into refreshPages.
            adapter.attach(this);
            // pageCount== 页数 =总条数/每页的条数
            pageCount = adapter.getCount() / pageSize;
            pageCount += (adapter.getCount() % pageSize == 0 ? 0 : 1);
        }

        // Runs even for a null adapter, which leaves zero pages, no dots and no auto-scroll.
        refreshPages();
    }

    /**
     * Every active item view becomes recyclable and the previous recycle list is dropped.
     * notifyDataSetChanged then makes the ViewPager rebuild every page, because getItemPosition
     * returns POSITION_NONE, and the rebuilt pages reuse those views. pageCount must be set before
     * that call because InnerPagerAdapter.getCount reads it.
     */
    private void refreshPages() {
        recycledViews.clear();// 清空已回收
        recycledViews.addAll(activeViews);// 将激活的归于回收列表
        activeViews.clear();// 清空激活列表
        int itemCount = adapter == null ? 0 : adapter.getCount();
        // Example: 7 items with pageSize 3 gives 7/3 = 2 full pages, and the remainder 1 adds a
        // third; 0 items gives 0 pages.
        pageCount = itemCount / pageSize;// 计算页数
        pageCount += (itemCount % pageSize == 0 ? 0 : 1);// 不满一页的剩余条目也占一页
        pagerAdapter.notifyDataSetChanged();

        // Needs the new pageCount, since it creates one dot per page.
        initIndicators();

        viewPager.setCurrentItem(0);

        scrollToFirstPage();
        // Does nothing when there are fewer than two pages.
        scheduleAutoScroll(AUTO_SCROLL_DELAY);
    }

    /**
     * The dot container is created and added below the pager only on the first call; later calls
     * just replace its dots. Each dot after the first is spaced 8dp from the previous one, and the
     * row sits 17dp above the bottom.
     */
    private void initIndicators() {
        if (indicatorContainer == null) {
            indicatorContainer = new LinearLayout(context);

            LayoutParams indicatorContainerParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorContainerParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17,
                    DeviceInfo.getDisplayMetrics(context));
            indicatorContainer.setGravity(Gravity.CENTER);
            indicatorContainer.setOrientation(HORIZONTAL);
            addView(indicatorContainer, indicatorContainerParams);
        }

        indicatorContainer.removeAllViews();

        for (int i = 0; i < pageCount; ++i) {
            ImageView indicator = new ImageView(context);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            indicator.setImageResource(indicatorDrawableRes != 0 ? indicatorDrawableRes : R.drawable.aQ);
            if (i == 0) {
                indicatorParams.leftMargin = 0;
            } else {
                indicatorParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        DeviceInfo.getDisplayMetrics(context));
            }
            indicatorContainer.addView(indicator, indicatorParams);
        }
        // getChildAt(0) on an empty container returns null, so a dot is selected only when at
        // least one page exists.
        if (pageCount > 0) {
            selectIndicator(0);
        }
    }

    /**
     * Moves the selected state from the previous dot to the dot at index; choosing the dot already
     * selected does nothing. After initIndicators rebuilds the row, selectedIndicator still points
     * at a removed dot, so the new dot 0 counts as different and is selected. index must name an
     * existing dot, because the child is dereferenced.
     */
    private void selectIndicator(int index) {
        ImageView indicator = (ImageView) indicatorContainer.getChildAt(index);
        if (indicator != selectedIndicator) {

            if (selectedIndicator != null) {
                selectedIndicator.setSelected(false);
            }
            indicator.setSelected(true);
            selectedIndicator = indicator;
        }
    }

    /**
     * Builds page position as a ViewGroupPageContainer with pageSize columns, holding items
     * position*pageSize onward until the page is full or the items run out. Example: with 7 items
     * and pageSize 3, page 2 gets only index 6, and the loop breaks at 7. Each item's click
     * reports its absolute index, and each placed view is recorded in activeViews.
     */
    private View createPageView(final int position) {
        ViewGroupPageContainer container = new ViewGroupPageContainer(context, attributeSet);
        container.setColumnCount(pageSize);// 设置单页显示item数目
        for (int i = 0; i < pageSize; ++i) {
            final int index = position * pageSize + i;// position为页数，index为总item 数
            if (index < adapter.getCount()) {// 不超过总数
                View view = adapter.getView(getRecycleItemView(), index);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(index);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                //解决报错:view is already has a parent
                ViewGroup parent = (ViewGroup) view.getParent();
                if (view.getParent() != null) {
                    parent.removeAllViews();
                }

                activeViews.add(view);
                container.addView(view);
            } else {
                break;
            }
        }
        container.invalidate();
        return container;
    }

    /**
     * Pops the head of recycledViews, or returns null when it is empty, so the adapter gets a null
     * convertView and must create a new view.
     */
    private View getRecycleItemView() {
        View recycledView = recycledViews.peek();
        if (recycledView != null) {
            recycledViews.pop();
        }
        return recycledView;
    }

    /**
     * Needs more than one page. A positive delay sends the start message, which marks a cycle as
     * queued and posts the first step after that delay. A zero or negative delay steps at once.
     * Repeated calls cannot stack chains for long, because handling a step first removes every
     * other pending step.
     */
    public void scheduleAutoScroll(int delay) {
        if (pagerAdapter != null && pagerAdapter.getCount() > 1) {
            if (delay > 0) {
                Message msg = scrollHandler.obtainMessage(MSG_START_AUTO_SCROLL);
                msg.arg1 = delay;
                scrollHandler.sendMessage(msg);
            } else {
                scrollHandler.sendEmptyMessage(MSG_SCROLL_NEXT);
            }

        }
    }

    public void stopAutoScroll() {
        // Drops every pending message of both kinds; because the flag is cleared, the next settled
        // scroll in the page listener starts a new cycle.
        scrollHandler.removeCallbacksAndMessages(null);
        autoScrollQueued = false;
    }

    /**
     * Jumps to page 0 without animation and highlights the first dot; with no pages nothing
     * happens.
     */
    public void scrollToFirstPage() {
        if (pagerAdapter.getCount() > 0) {
            if (pagerAdapter.getCount() > 1) {
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
            selectIndicator(0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Data source for the pager: getCount gives the total item count, and getView returns the view
     * for one item, reusing convertView when it is not null. notifyDataChanged has an effect only
     * after setAdapter has attached the adapter.
     */
    public abstract static class PageAdapter<T> {
        private ViewGroupPager pager;

        private void attach(ViewGroupPager pager) {
            this.pager = pager;
        }

        public final void notifyDataChanged() {
            if (pager != null) {
                pager.refreshPages();// 刷新显示
            }
        }

        protected abstract int getCount();

        protected abstract View getView(View convertView, int position);

        @SuppressWarnings("unused")
        protected abstract T getItem(int position);
    }

    private class InnerPagerAdapter extends PagerAdapter {


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPageView(position);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's item views leave activeViews here but are not added to recycledViews, so
            // only views still active at the next refreshPages get reused.
            container.removeView((View) object);
            if (object instanceof ViewGroup) {
                ViewGroup page = (ViewGroup) object;
                for (int i = 0; i < page.getChildCount(); ++i) {
                    activeViews.remove(page.getChildAt(i));
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, so new data always shows.
            return POSITION_NONE;
        }

        protected int normalizePosition(int position) {
            final int count = getCount();
            if (position < 0) {
                position = count - 1;
            }
            return position == getCount() - 2 ? 0 : position;
        }
    }

    /**
     * Holds the pager through a weak reference so that queued messages do not keep a discarded
     * pager alive; messages that arrive after it is collected are ignored.
     */
    public static class ScrollHandler extends Handler {

        private WeakReference<ViewGroupPager> pagerRef;


        public ScrollHandler(ViewGroupPager pager) {
            pagerRef = new WeakReference<ViewGroupPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewGroupPager pager = pagerRef.get();
            if (pager != null) {
                final int action = msg.what;
                // Removing pending messages of the same kind first keeps at most one chain of that
                // kind queued.
                this.removeMessages(action);
                switch (action) {
                    case MSG_SCROLL_NEXT:
                        pager.autoScrollQueued = true;
                        int currentPage = pager.viewPager.getCurrentItem();
                        // From the last page it wraps to page 0, otherwise it moves forward one
                        // page, with animation in both cases.
                        if ((pager.pagerAdapter.getCount() - 1) == currentPage) {
                            pager.viewPager.setCurrentItem(0);
                        } else {
                            pager.viewPager.setCurrentItem(pager.viewPager.getCurrentItem() + 1);
                        }
                        // Posting the next step keeps the cycle going until stopAutoScroll or the
                        // stop message removes it.
                        sendEmptyMessageDelayed(MSG_SCROLL_NEXT, DEFAULT_DELAY);

                        break;
                    case MSG_START_AUTO_SCROLL:

                        pager.autoScrollQueued = true;
                        sendEmptyMessageDelayed(MSG_SCROLL_NEXT, msg.arg1);
                        break;
                    case MSG_STOP_AUTO_SCROLL:
                        this.removeMessages(MSG_START_AUTO_SCROLL);
                        this.removeMessages(MSG_SCROLL_NEXT);

                        pager.autoScrollQueued = false;
                        break;
                }
            }
        }
    }

}
