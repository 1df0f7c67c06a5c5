/*
 * Abstract base for pages inside BrandShowActivity that gates pull-to-refresh on the activity's
 * isViewPagerMoved state. After the base class binds views, onActivityCreated keeps the host and
 * installs touch listeners on the refresh layout and on the subclass's RecyclerView. The activity
 * can also switch refresh on or off directly through setRefreshEnabled.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.welratec.paiwoya.BrandShowActivity;

/**
 * 品牌秀Page fragment的基类
 */

public abstract class BrandShowPageFragment extends BaseFragment implements BrandShowActivity.RefreshStateListener{
    private static final String TAG = "BrandShowPageFragment";
    protected BrandShowActivity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BrandShowActivity) getActivity();
        initTouchListeners();
    }

    private void initTouchListeners() {
        final RecyclerView recyclerView = getRecyclerView();
        // getRecyclerView must already return the list, as it does once onCreateView has run;
        // otherwise no listeners are installed.
        if(refreshLayout == null || recyclerView ==null)return;
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                refreshLayout.setEnabled(activity.isViewPagerMoved());
                // Returning false leaves the event unconsumed, so normal scrolling and refresh
                // handling still run.
                return false;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_MOVE){
                    refreshLayout.setEnabled(activity.isViewPagerMoved());
                }else if(event.getAction()== MotionEvent.ACTION_CANCEL
                        ||event.getAction()== MotionEvent.ACTION_UP){
                    // Lifting or cancelling the touch re-enables refresh; other actions such as
                    // ACTION_DOWN leave it as it was.
                    refreshLayout.setEnabled(true);
                }
                return false;
            }
        });
    }

    protected abstract RecyclerView getRecyclerView();


    @Override
    public void setRefreshEnabled(boolean enable) {
        if(refreshLayout != null){
            refreshLayout.setEnabled(enable);
        }
    }
}
