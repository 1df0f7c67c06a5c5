/*
 * ListView that keeps a footer with a load-more button and a loading row, and asks a
 * LoadMoreListener for more data. Scrolling is observed through a PauseOnScrollListener, which
 * also pauses image loading during scroll and fling; onScroll records the visible window, and when
 * scrolling goes idle with the last row showing, a load is requested unless one is running, the
 * last one failed, or noMoreData is set. The loading and loadFailed flags are the shared state:
 * the caller must call finishLoading or showLoadFailed when a request ends, or no further
 * automatic load happens. Scroll events are also copied to an optional ScrollChangeListener.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.welratec.paiwoya.R;

/**
 * 可用于滚动到底部自动加载更多数据的ListView
 * 如果设置了setNoMoreData，不允许加载更多数据，setNoMoreData(false)将恢复
 */
public class LoadMoreListView extends ListView {
    private View footerView;
    private ProgressBar progressBar;
    private TextView footerTextView;
    private Button loadMoreButton;
    private View loadingContainer;
    /**
     * Visible window from the latest onScroll call, read when scrolling becomes idle.
     */
    private int totalItemCount;
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * noMoreData blocks automatic loads; loading is set when onLoadMore is called and cleared by
     * finishLoading or showLoadFailed; loadFailed blocks automatic loads until the button or
     * showLoading clears it.
     */
    private boolean noMoreData;
    private boolean loading;
    private boolean loadFailed;

    public LoadMoreListView(final Context context) {
        super(context);
        initView();
    }

    public LoadMoreListView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LoadMoreListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The list is passed as parent only so the footer gets list layout params; attachToRoot is
        // false, and addFooterView does the adding.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.cZ, this, false);
        addFooterView(footerView);
        footerView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        loadMoreButton = (Button) footerView.findViewById(R.id.sg);
        loadingContainer = footerView.findViewById(R.id.lL);
        progressBar = (ProgressBar) footerView.findViewById(R.id.qD);
        footerTextView = (TextView) footerView.findViewById(R.id.lM);

        loadMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The button acts only when a listener is set. It swaps itself for the loading row
                // and clears loadFailed so automatic loading works again, then asks with byClick
                // true.
                if (loadMoreListener != null) {
                    loadMoreButton.setVisibility(View.GONE);
                    loadingContainer.setVisibility(View.VISIBLE);
                    loading = true;
                    loadFailed = false;
                    loadMoreListener.onLoadMore(true);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new OnScrollListener() {

                    public void onScrollStateChanged(final AbsListView absListView,
                            final int scrollState) {
                        if (scrollChangeListener != null) {
                            scrollChangeListener.onScrollStateChanged2(absListView, scrollState);
                        }

                        // Only an idle list with rows on screen is checked. The count includes the
                        // footer, so e.g. total 20, first 12, visible 8 gives 12 + 8 == 20,
                        // meaning the footer row is showing.
                        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE
                                || visibleItemCount == 0) {
                            return;
                        }
                        if (noMoreData) {
                            return;
                        }
                        if (totalItemCount == firstVisibleItem + visibleItemCount) {
                            if (noMoreData) {
                                return;
                            }
                            // setNoMoreData removes the footer even when clearing the flag, so it
                            // is added back here once loading is allowed again.
                            if (getFooterViewsCount() == 0) {
                                addFooterView(footerView);
                                footerView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                            }
                            // Jumping to the last position brings the footer fully into view.
                            setSelection(totalItemCount);
                            // loading stops a second request while one is running; after a
                            // failure, only the button asks again.
                            if (!loading && !loadFailed) {
                                if (loadMoreListener != null) {
                                    loading = true;
                                    loadMoreListener.onLoadMore(false);
                                }
                            }
                        }
                        Log.d("lodamore",
                                (footerView.getParent() == null) + "" + getFooterViewsCount());
                    }

                    @Override
                    public void onScroll(final AbsListView absListView, final int firstVisibleItem2,
                            final int visibleItemCount2, final int totalItemCount2) {
                        if (scrollChangeListener != null) {
                            scrollChangeListener.onScroll2(absListView, firstVisibleItem2,
                                    visibleItemCount2, totalItemCount2);
                        }

                        // Stored for the idle check in onScrollStateChanged, which gets no window
                        // of its own.
                        firstVisibleItem = firstVisibleItem2;
                        visibleItemCount = visibleItemCount2;
                        totalItemCount = totalItemCount2;
                    }
                }));


    }

    /**
     * 列表所有数据加载完成，footerView不再确保出现在列表底部
     */
    public void setNoMoreData(boolean noMoreData) {
        // The footer is removed for either argument; with the flag false the scroll listener
        // re-adds it at the next idle stop at the end.
        this.noMoreData = noMoreData;
        removeFooterView(footerView);
    }

    /**
     * Unlike setNoMoreData, this keeps the footer and replaces the spinner with a text message for
     * either value, and makes the footer not clickable.
     */
    public void setNoMoreDatas(boolean noMoreData) {
        this.noMoreData = noMoreData;
        loadingContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (noMoreData) {
            footerTextView.setText(R.string.hC);
        } else {
            footerTextView.setText(R.string.hB);
        }
        footerView.setClickable(false);
    }

    /**
     * stateId = 0 表示没有更多数据，1 请求失败 2 还有剩余数据
     */
    public void setFooterViewShow(int stateId) {
        // The spinner is hidden for every state; a stateId other than 0, 1 or 2 leaves the text as
        // it was.
        progressBar.setVisibility(View.GONE);
        switch (stateId) {
            case 0:
                footerTextView.setText(R.string.hC);
                break;
            case 1:
                footerTextView.setText(R.string.hA);
                break;
            case 2:
                footerTextView.setText(R.string.hB);
                break;
        }

    }

    /**
     * Footer views are left as they are; only the flag clears, so the next idle stop at the end
     * can load again.
     */
    public void finishLoading() {
        loading = false;
    }

    /**
     * Automatic loading stays off until the retry button is pressed or showLoading is called.
     */
    public void showLoadFailed() {
        loading = false;
        loadFailed = true;
        loadMoreButton.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * loading is not set here, so an idle stop at the end can still start a request.
     */
    public void showLoading() {
        loadMoreButton.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        loadFailed = false;
    }

    private LoadMoreListener loadMoreListener;
    private ScrollChangeListener scrollChangeListener;

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnLoadMoreScrollChange(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public interface ScrollChangeListener {

        void onScrollStateChanged2(AbsListView view, int scrollState);

        void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    }

    public interface LoadMoreListener {
        /**
         * byClick is true for the footer button and false for a load started by scrolling.
         */
        void onLoadMore(boolean byClick);
    }
}
