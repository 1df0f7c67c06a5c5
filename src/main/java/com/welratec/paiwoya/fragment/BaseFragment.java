/*
 * Base for the app's support fragments, setting up shared state and view wiring across the
 * lifecycle. onAttach caches the application, the host activity and dataStore. onViewCreated keeps
 * the root view and hooks an optional SwipeRefreshLayout to onRefresh. onActivityCreated then
 * looks up optional title-bar views and an action button and routes their clicks to overridable
 * no-op hooks. Lifecycle callbacks report page and session events to the tracker and tracing
 * engine under the subclass's class name.
 */
package com.welratec.paiwoya.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.api.PpgApi2;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.tracker.TrackerManager;
import com.welratec.paiwoya.widget.LoadingDialog;

@NBSInstrumented
public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "BaseFragment";
    protected AppContext appContext;
    protected BaseActivity baseActivity;
    /**
     * Taken from the AppContext singleton in onAttach, so it is null until the fragment is
     * attached.
     */
    public PpgApi2 dataStore;
    private View rootView;
    /**
     * 标题控件
     */
    private TextView titleView;
    /**
     * 返回键
     */
    private ImageView backImage;
    /**
     * 右侧键
     */
    private ImageView rightImage;
    /**
     * 加载Dialog
     */
    private Dialog loadingDialog;
    /**
     * Null when the layout has no R.id.uS view, so subclasses must check it before use, as
     * setRefreshing does.
     */
    protected SwipeRefreshLayout refreshLayout;

    protected Button actionButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the application is not an AppContext or the host
        // is not a BaseActivity, so every host of these fragments must meet both.
        appContext = (AppContext) activity.getApplication();
        baseActivity = (BaseActivity) activity;
        dataStore = AppContext.getInstance().getPolicy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.uS);
        if (refreshLayout != null) {
            // Pull gestures then call this fragment's onRefresh, a no-op here that subclasses
            // override.
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(R.color.es);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has stored rootView, which bindViews needs in order to find
        // anything.
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSimpleName gives the concrete subclass name, so each page is tracked under its own
        // name; onPause sends the matching onPageEnd.
        TrackerManager.getInstance().trackEvent(getActivity(), getClass().getSimpleName(), "onPageStart");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),this.isVisible());
        super.onPause();
        TrackerManager.getInstance().trackEvent(getActivity(), getClass().getSimpleName(), "onPageEnd");
    }

    /**
     * Each call looks the views up again and installs new listeners that replace earlier ones, so
     * a second call leaves one listener per view; views missing from the layout stay null and get
     * none.
     */
    private void bindViews() {
        if (rootView == null) {
            return;
        }
        titleView = (TextView) rootView.findViewById(R.id.nQ);
        backImage = (ImageView) rootView.findViewById(R.id.nH);
        rightImage = (ImageView) rootView.findViewById(R.id.nM);

        actionButton = (Button) rootView.findViewById(R.id.sk);

        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onBackClick();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        if (rightImage != null) {
            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onRightClick(v);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onActionClick(v);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    protected void onActionClick(View v) {

    }

    /**
     * Passing -1 for an icon leaves that image as it is; for example setTitleAndIcons(title,
     * someIcon, -1) sets the title and back icon and keeps the right image. Before onViewCreated
     * nothing changes, because bindViews finds no root.
     */
    protected void setTitleAndIcons(String title, int leftIcons, int rightIcons) {
        bindViews();
        if (titleView != null) {
            titleView.setText(title);
        }
        if (backImage != null && leftIcons != -1) {
            backImage.setImageResource(leftIcons);
        }
        if (rightImage != null && rightIcons != -1) {
            rightImage.setImageResource(rightIcons);
        }
    }

    /**
     * The button is shown only for non-empty text and is never hidden here, so empty text leaves
     * its layout visibility.
     */
    protected void setTitleAndButton(String title, int leftIcon, String buttonText) {
        setTitleAndIcons(title, leftIcon, -1);
        if (actionButton != null && !TextUtils.isEmpty(buttonText)) {
            actionButton.setText(buttonText);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回键点击事件
     */
    protected void onBackClick() {
    }

    /**
     * 默认无事件实现（交由各个子fragment实现各自右侧需求）
     */
    protected void onRightClick(View view) {

    }

    protected void setRefreshing(boolean refreshing) {
        if(refreshLayout != null){
            refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onRefresh() {
    }

    public void handleIntent(Intent intent) {
    }

    /**
     * Default returns null for whatever T the caller infers; subclasses override it to return
     * their own data.
     */
    public  <T> T getData() {
        return null;
    }

    public <T> void setData2(T t) {
    }

    public <T> void onDataChanged(T data) {
    }

    /**
     * 等待加载对话框
     */
    public void showLoading() {
        // Created on first use with the current activity and reused afterwards; the isShowing
        // check keeps repeated calls from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 等待加载对话框消除
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置空页面是否显示
     */
    public void setEmptyVisible(View root, boolean visible){
        // Searches the given root, not the stored rootView, for R.id.nZ.
        View emptyView = root.findViewById(R.id.nZ);
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEmptyClickListener(View root, View.OnClickListener listener){
        View emptyView = root.findViewById(R.id.nZ);
        if(emptyView != null){
            // The listener goes on the R.id.rq child of the empty view, not on the empty view
            // itself; a root without R.id.nZ gets no listener.
            TextView emptyFresh = (TextView) emptyView.findViewById(R.id.rq);
            emptyFresh.setOnClickListener(listener);
        }
    }

    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // Tracing starts under the full class name, the same name onStart and onPause use for the
        // fragment session.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    public void onStart(){
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
