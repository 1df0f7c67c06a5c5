/*
 * Loads the home data on creation and again on each retry, then shows exactly one of three panels
 * by the outcome. A failed request or an unsuccessful result gives the no-service panel. A
 * successful result with no live entries gives the empty panel, and anything else fills the
 * adapter and shows the list. Both callbacks hide the loading view before picking a panel.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welratec.paiwoya.adapter.LiveListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.entity.DirectbroadcastInfo;
import com.welratec.paiwoya.entity.HomeDataList;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.LoadMoreListView;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 直播列表: the live shows from the home data. One of three panels shows: the list, the
 * "no live show yet" panel, or the no-service panel whose retry button (onClick) loads again.
 */
public class LiveListActivity extends BaseActivity {

    LinearLayout llNoService;
    LinearLayout llLiveReady;
    LoadMoreListView lmlvLiveList;
    LinearLayout llLiveList;

    private LiveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        ButterKnife.bind(this);
        setTitleBar("直播", -1, -1, true);

        adapter = new LiveListAdapter(this);
        lmlvLiveList.setAdapter(adapter);
        loadLiveList();
    }

    /**
     * The no-service panel's retry button.
     */
    public void onClick() {
        loadLiveList();
    }

    private void loadLiveList() {
        showLoading();
        AppContext.getInstance().getApi().getHomeDataList(this,
                new FastJsonTextHttpResponse<HomeDataList>(HomeDataList.class) {
                    @Override
                    public void onParsed(int statusCode, HomeDataList result) {
                        hideLoading();
                        // The checks run in this order, so an unsuccessful result never reaches
                        // getDirectbroadcastList.
                        if (!SSResultHelper.isSuccess(result)) {
                            showPanel(llNoService);
                        } else if (ObjectHelper.isEmptyList(result.getDirectbroadcastList())) {
                            showPanel(llLiveReady);
                        } else {
                            // The adapter gets a new ArrayList holding the result's entries, not
                            // the result's own list object.
                            adapter.setLiveList(new ArrayList<DirectbroadcastInfo>(result.getDirectbroadcastList()));
                            showPanel(llLiveList);
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        showPanel(llNoService);
                    }
                });
    }

    /**
     * Compares by reference: the panel passed in becomes VISIBLE and the other two GONE, so any
     * other view passed here would hide all three.
     */
    private void showPanel(View panel) {
        llNoService.setVisibility(panel == llNoService ? View.VISIBLE : View.GONE);
        llLiveReady.setVisibility(panel == llLiveReady ? View.VISIBLE : View.GONE);
        llLiveList.setVisibility(panel == llLiveList ? View.VISIBLE : View.GONE);
    }
}
