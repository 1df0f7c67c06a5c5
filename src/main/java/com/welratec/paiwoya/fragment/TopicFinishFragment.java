/*
 * Shows a paged list of finished topics (type "e") in a RecyclerView, five per request.
 * onActivityCreated calls retryLoad, which either calls loadTopics or shows the offline view; the
 * adapter's load-more callback and onRefresh call loadTopics directly. The asynchronous reply
 * passes through handleTopicList to showTopics, which replaces or appends adapter data, sets the
 * adapter's load-more state, advances page and updates the empty layout. The fields page and
 * loadGeneration are shared between requests and their callbacks, so onRefresh must reset page and
 * raise loadGeneration before it loads.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.TopicAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.entity.TopicBean;
import com.welratec.paiwoya.entity.TopicList;

import java.util.ArrayList;

/**
 * e-已结束
 */
public class TopicFinishFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Passed as the type argument of every getTopicList call; TopicUnderwayFragment sends "c"
     * instead.
     */
    private static final String topicType = "e";

    @Bind(R.id.sP)
    RecyclerView       recyclerView;//话题的recycle
    @Bind(R.id.lA)
    LinearLayout       emptyLayout;//话题切换中样式
    @Bind(R.id.ki)
    ImageView          emptyImage;//话题“empty”图标
    @Bind(R.id.yu)
    TextView           emptyText;//“empty”文字
    private TopicAdapter     adapter;//话题适配器
    /**
     * Only serves as the initial list handed to the adapter; later replies go through the
     * adapter's setNewData and addData, and this class does not read the field again.
     */
    private ArrayList<TopicBean> topics;
    /**
     * Sent with each request and compared with each reply's size: a reply of fewer than 5 items is
     * treated as the last page.
     */
    private int              pageSize = 5;
    /**
     * The 1-based page requested next. It only advances after a non-empty reply and is reset to 1
     * in onRefresh.
     */
    private int              page     = 1;
    /**
     * Advanced by onRefresh so that replies to requests sent before it are ignored.
     */
    private int              loadGeneration;
    /**
     * Found by R.id.hk in onViewCreated; setEmptyVisible shows it when offline and hides it before
     * each request.
     */
    private View stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bR, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateView = view.findViewById(R.id.hk);
        emptyImage.setImageResource(R.mipmap.dg);
        emptyText.setText("暂无结束话题");

        topics = new ArrayList<>();
        adapter = new TopicAdapter(R.layout.cJ, topics);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Makes the adapter call onLoadMoreRequested, which asks loadTopics for the page currently
        // held in page.
        adapter.setOnLoadMoreListener(this, recyclerView);
        setEmptyClickListener(stateView, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here with page still 1, so its reply takes the setNewData branch of
        // showTopics.
        retryLoad();
    }

    /**
     * 有网络时加载数据，否则显示无网络状态
     */
    private void retryLoad() {
        if (DeviceInfo.isNetworkAvailable(getActivity())) {
            loadTopics();
        } else {
            setEmptyVisible(stateView,true);
        }
    }

    /**
     * 加载话题信息
     */
    public void loadTopics() {
        // Checked again because onLoadMoreRequested and onRefresh call here directly rather than through retryLoad.
        // Offline, the refreshing indicator is stopped and a pending load-more is ended.
        if (DeviceInfo.isNetworkAvailable(getActivity())) {
            setEmptyVisible(stateView,false);
            // Captured at send time and compared in both callbacks. Example: a load-more is sent
            // with generation 0, the user refreshes (loadGeneration becomes 1), and the late
            // load-more reply then changes neither page nor the adapter.
            final int generation = loadGeneration;
            AppContext.getInstance().getStrategy().getTopicList(getActivity(), topicType, page, pageSize, new FastJsonTextHttpResponse(TopicList.class) {
                @Override
                public void onParsed(int statusCode, Object response) {
                    handleTopicList(statusCode, (TopicList) response);
                }

                public void handleTopicList(int statusCode, TopicList response) {
                    Logger.getInstance().log("url", "请求成功");
                    if (generation != loadGeneration) {
                        // The superclass handling still runs for a stale reply; only this
                        // fragment's own updates are skipped.
                        super.onParsed(statusCode, response);
                        return;
                    }
                    setRefreshing(false);
                    if (response != null) {
                        // Only result "0" reaches showTopics. Another result or a null body leaves
                        // the list unchanged and, during a load-more (page > 1), ends the pending
                        // load-more so it can be requested again.
                        if ("0".equals(response.getResult())) {
                            showTopics(response.getResultInfo());
                        } else if (page > 1) {
                            adapter.loadMoreComplete();
                        }
                    } else if (page > 1) {
                        adapter.loadMoreComplete();
                    }
                    super.onParsed(statusCode, response);
                }

                @Override
                public void handleFailure(int statusCode, Throwable error) {
                    // A stale failure is only logged. A current one ends a pending load-more,
                    // leaves page unchanged so the next attempt asks for the same page, and sets
                    // the empty layout from what the adapter already holds.
                    if (generation == loadGeneration) {
                        if (page > 1) {
                            adapter.loadMoreComplete();
                        }
                        updateEmptyState();
                        setRefreshing(false);
                    }
                    Logger.getInstance().log("url", "请求失败");
                    Logger.getInstance().log("topicList", error.toString());
                    super.handleFailure(statusCode, error);
                }
            });
        } else {
            setRefreshing(false);
            if (page > 1) {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * 显示结束话题
     */
    private void showTopics(ArrayList<TopicBean> resultInfo) {
        // Example with pageSize 5: a first reply of 5 items replaces the list, keeps load-more
        // open and moves page to 2; a second reply of 3 is appended, ends load-more and moves page
        // to 3.
        if (!ObjectHelper.isEmptyList(resultInfo)) {
            // Page 1 and later pages use different adapter calls. In both cases a reply shorter
            // than pageSize takes the loadMoreEnd() branch and a full one takes the loadMoreComplete() branch.
            if (page == 1) {
                if (resultInfo.size() < pageSize) {
                    adapter.setNewData(resultInfo);
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(resultInfo);
                    adapter.loadMoreComplete();
                }
            } else {
                if (resultInfo.size() < pageSize) {
                    adapter.addData(resultInfo);
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(resultInfo);
                    adapter.loadMoreComplete();
                }
            }
            updateEmptyState();
            page++;
        } else {
            // An empty first page clears the list. An empty later page takes the same
            // loadMoreEnd() call as a short page.
            if (page > 1) {
                adapter.loadMoreEnd();
            } else {
                // A fresh empty list replaces the data, so a refresh that returns nothing drops
                // the old items before updateEmptyState shows the empty layout.
                adapter.setNewData(new ArrayList<TopicBean>());
            }
            updateEmptyState();
        }
    }

    /**
     * 更新空的布局显示
     */
    private void updateEmptyState() {
        // A reply can arrive after onDestroyView has unbound the views, which leaves emptyLayout
        // null.
        if (emptyLayout == null) {
            return;
        }
        // Visibility follows the adapter's data rather than the last reply, so a failed load-more
        // or an empty later page keeps the layout hidden while earlier topics remain.
        if (adapter.getData().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            if (emptyLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadTopics();
    }

    @Override
    public void onClick(View v) {
        // Only R.id.rq is handled; it reruns retryLoad, which shows stateView again if the device
        // is still offline.
        switch (v.getId()) {
            // 重试
            case R.id.rq:
                retryLoad();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // page returns to 1 so the reply replaces the list. loadGeneration is raised before
        // loadTopics, so this request's captured generation differs from that of any request still
        // in flight.
        page = 1;
        loadGeneration++;
        loadTopics();
    }
}
