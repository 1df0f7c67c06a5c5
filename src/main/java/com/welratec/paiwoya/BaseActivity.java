/*
 * Common base for the app's screens. onCreate registers the screen with AppContext and sets the
 * app's debug mode; onDestroy unregisters it, dismisses the loading dialog, releases the share SDK
 * and cancels the screen's network requests. Subclasses call setTitleBar, or its color and action
 * variants, after setting their layout, and the title bar's clicks reach overridable hooks such as
 * onBackButtonClick. onResume records page events and, from stored apk info, may show an update
 * dialog that either installs a checked local file or starts UpdateService. share opens a bottom
 * share board whose content comes from getShareContent.
 */
package com.welratec.paiwoya;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.lib.share.ShareHelper;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MenuHelper;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.DataSource;
import com.welratec.paiwoya.fragment.BaseFragment;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.service.UpdateService;
import com.welratec.paiwoya.tracker.TrackerManager;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.FileUtil;
import com.welratec.paiwoya.util.SpiderHttpClient;
import com.welratec.paiwoya.widget.LoadingDialog;
import com.welratec.paiwoya.widget.MenuPopUpWindow;
import com.welratec.paiwoya.wxapi.WXEntryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.Stack;

/**
 * @description 基类
 */

@NBSInstrumented
public class BaseActivity extends AppCompatActivity implements
        View.OnClickListener, MenuPopUpWindow.OnMenuItemSelectedListener {

    private static final String TAG = "BaseActivity";

    public static final String FRAGMENT_STACK = "fragmentStack";

    protected TrackerManager pageTracker;                //统计
    private TextView titleView;                     //标题栏
    private ImageView backButton;                   //标题栏返回按钮
    private ImageView rightButton;                  //标题栏右侧按钮
    private Button actionButton;                    //标题栏Action
    private View toolbarDivider;                    //标题栏底部分割线

    protected Stack<BaseFragment> fragments;
    private SwipeRefreshLayout swipeRefreshLayout;
    public AppContext appState;

    private Dialog loadingDialog;                   //加载对话框

    protected MenuPopUpWindow menuPopup;            //菜单弹窗
    private LinearLayout menuLayout;
    protected SHARE_MEDIA shareMedia;
    protected boolean updateChecked;                //是否已经检查更新
    protected boolean isWelcomeScreen;              //启动页
    protected boolean guideMode;                    //引导页
    private TextView tipText;
    private ImageView tipIcon;
    /**
     * Set in onCreate, so subclasses must call super.onCreate before touching it; onDestroy also
     * relies on it.
     */
    protected AppContext appContext;                //Application

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Every screen that is created overwrites the app-wide debug mode from its own intent; an
        // intent without "isTest" turns it off, so the most recently created screen decides.
        boolean isTest = getIntent().getBooleanExtra("isTest", false);
        appContext = (AppContext) getApplication();
        appContext.setDebugMode(isTest);

        // Paired with removeActivity in onDestroy.
        appContext.addActivity(this);
        pageTracker = TrackerManager.getInstance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        // The page name sent with each event is the runtime subclass's simple name, so every
        // screen reports under its own class name.
        String tag = this.getClass().getSimpleName();
        pageTracker.trackEvent(this, tag, "onPause");
        pageTracker.trackEvent(this, tag, "onPageEnd");
    }

    @Override
    protected void onResume() {
        super.onResume();
        String tag = this.getClass().getSimpleName();
        pageTracker.trackEvent(this, tag, "onResume");
        pageTracker.trackEvent(this, tag, "onPageStart");

        //检查更新信息
        if (!updateChecked) {
            // Runs on each resume while updateChecked is false, when apk info is stored and either
            // AppContext.isInitialized is set or the update is forced; checkAppUpdate clears
            // isInitialized for optional updates, so an optional prompt shows once while a forced
            // one ("1") comes back on each resume.
            DataSource dataSource = AppPrefs.getApkInfo(this);
            if (dataSource != null) {
                if (AppContext.isInitialized || "1".equals(dataSource.getForceUpdate())) {    //强制更新
                    checkAppUpdate(dataSource);
                }
            }
        }
    }

    /**
     * cancelRequests(this, true) runs on every destroy, so this screen's pending requests are
     * cancelled (running ones interrupted) once it closes.
     */
    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its activity's window.
        hideLoading();
        super.onDestroy();
        UMShareAPI.get(this).release();
        SpiderHttpClient.cancelRequests(this, true);
        appContext.removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the results of the platform screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化titlebar、tabbar
     */
    private void initViews() {
        //标题栏
        titleView = (TextView) findViewById(R.id.nQ);
        // Each title-bar view is optional: a missing one stays null and gets no listener, and each
        // present button routes to an overridable hook.
        backButton = (ImageView) findViewById(R.id.nH);
        rightButton = (ImageView) findViewById(R.id.nM);
        actionButton = (Button) findViewById(R.id.sk);
        toolbarDivider = findViewById(R.id.nJ);

        menuLayout = (LinearLayout) findViewById(R.id.lf);
        tipText = (TextView) findViewById(R.id.xN);
        tipIcon = (ImageView) findViewById(R.id.jU);
        //事件监听
        if (backButton != null)
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onBackButtonClick(v);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rightButton != null)
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onRightButtonClick(v);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (actionButton != null)
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onActionButtonClick(v);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
    }

    /**
     * 设置标题栏
     *
     * @param title      标题
     * @param leftResId  左侧图标
     * @param rightResId 右侧图标
     * @param showLine   是否显示底部分割线
     */
    protected void setTitleBar(String title, int leftResId, int rightResId, boolean showLine) {
        // Looks the views up again on every call, so setTitleBar must follow setContentView;
        // repeated calls attach fresh listeners.
        initViews();

        if (titleView != null) {
            titleView.setText(title);
        }
        // -1 keeps the icon the layout already sets; any other value is an image resource id.
        if (backButton != null && leftResId != -1) {
            backButton.setImageResource(leftResId);
        }
        if (rightButton != null && rightResId != -1) {
            rightButton.setImageResource(rightResId);
        }
        // showLine only ever hides the divider; passing true leaves it as the layout or an earlier
        // call left it.
        if (toolbarDivider != null && !showLine) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }


    protected void setTitleBarColor(String title, int leftResId, int rightResId,
                                    boolean showLine, int titleColor) {
        setTitleBar(title, leftResId, rightResId, showLine);
        // titleColor is a color resource id resolved through getResources; -1 keeps the layout's
        // color.
        if (titleView != null && titleColor != -1) {
            titleView.setTextColor(getResources().getColor(titleColor));
        }
    }

    /**
     * 设置Action文字
     *
     * @param title    标题
     * @param leftRes  左侧图标
     * @param showLine 是否显示底部分割线
     */
    protected void setTitleBarWithAction(String title, int leftRes, String actionTitle, boolean showLine) {
        // The right icon is passed as -1 so the layout's own image stays.
        setTitleBar(title, leftRes, -1, showLine);

        // The action button is made visible only when there is text for it; otherwise its layout
        // visibility stands.
        if (actionButton != null && !TextUtils.isEmpty(actionTitle)) {
            actionButton.setText(actionTitle);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setLoginTip(boolean login) {
        // The first call that finds menuLayout hidden shows it and makes it open the share board;
        // later calls skip this because it is already visible.
        if (menuLayout != null && menuLayout.getVisibility() == View.GONE) {
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    share();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // The tip shows only for a logged-in caller with a stored user id whose stored share date
        // differs from DateUtil.formatToday(); once the stored date equals today's string, it
        // stays hidden for the rest of that day.
        if (login &&
                !TextUtils.isEmpty(AppPrefs.getUserId(this))
                &&
                !DateUtil.formatToday().equals(AppPrefs.getShareGainPbDate(this)))
            showTip();
        else
            hideTip();
    }

    /**
     * 显示提示
     */
    private void showTip() {
        // Reveals the text only from GONE, so an INVISIBLE tip is left alone; the icon is swapped
        // with the one hideTip sets.
        if (tipText != null && tipText.getVisibility() == View.GONE)
            tipText.setVisibility(View.VISIBLE);
        if (tipIcon != null)
            tipIcon.setImageResource(R.mipmap.R);
    }

    /**
     * 隐藏提示
     */
    private void hideTip() {
        if (tipIcon != null)
            tipIcon.setImageResource(R.mipmap.Q);
        if (tipText != null)
            tipText.setVisibility(View.GONE);
    }

    /**
     * The default back action closes the screen; the back, right and action buttons each call one
     * of these three hooks, and the last two do nothing unless overridden.
     */
    protected void onBackButtonClick(View v) {
        finish();
    }

    protected void onRightButtonClick(View v) {

    }

    protected void onActionButtonClick(View v) {

    }

    /**
     * 初始化菜单弹窗
     */
    protected void initMenuPopup(int... tabMenus) {
        // Selections from the popup come back to this activity's onItemSelected; showMenuPopup
        // does nothing until this has run.
        menuPopup = MenuHelper.createMenuPopup(this, tabMenus);
        menuPopup.setOnItemSelectedListener(this);
    }

    /**
     * 显示菜单弹窗
     */
    protected void showMenuPopup(View v) {
        if (menuPopup != null)
            menuPopup.showAt(v);
    }

    /**
     * 设置SwipeRefreshLayout
     */
    protected void setRefreshListener(int id, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        // The layout is kept so setRefreshing can start or stop its spinner later; if id is not in
        // the layout, both the setup and setRefreshing do nothing.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(id);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(refreshListener);
            swipeRefreshLayout.setColorSchemeResources(R.color.es);
        }
    }

    @Override
    public void onItemSelected(int id) {
        // Four menu ids pass 2, 1, 0 or 3 to ActivityNavigator.startMainPage, one opens search
        // with a null argument and one opens the share board; any other id is only logged.
        switch (id) {
            case R.id.mk:
                ActivityNavigator.startMainPage(this, 2);
                break;
            case R.id.ml:
                ActivityNavigator.startMainPage(this, 1);
                break;
            case R.id.mm:
                ActivityNavigator.startMainPage(this, 0);
                break;
            case R.id.mp:
                ActivityNavigator.startMainPage(this, 3);
                break;
            case R.id.mr:
                ActivityNavigator.startSearch(this, null);
                break;
            case R.id.ms://分享
                share();
                break;
            default:
                Logger.getInstance().d(TAG, "invalid menuId");
                break;
        }
    }

    /**
     * 自定义分享面板
     */
    protected void share() {

        com.umeng.socialize.shareboard.ShareBoardConfig config = new com.umeng.socialize.shareboard.ShareBoardConfig();
        config.setShareboardPostion(com.umeng.socialize.shareboard.ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(com.umeng.socialize.shareboard.ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        // Sets the static WXEntryActivity.authMode to 1 on every share, whichever platform is
        // later picked.
        WXEntryActivity.authMode = 1;

        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(com.umeng.socialize.shareboard.SnsPlatform snsPlatform, SHARE_MEDIA media) {
                        // Any platform pick sets the static
                        // BaseProductDetailActivity.needCoinRequest, even when no content is
                        // shared afterwards.
                        BaseProductDetailActivity.needCoinRequest = true;
                        // Platform codes are WEIXIN 0, WEIXIN_CIRCLE 1, SINA 2 and QQ 3; only
                        // these four are on the board, and an unlisted media would keep 0 and
                        // leave shareMedia unchanged.
                        int platform = 0;

                        if (media == SHARE_MEDIA.WEIXIN) {
                            shareMedia = SHARE_MEDIA.WEIXIN;
                            platform = 0;
                        }
                        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                            platform = 1;
                        }
                        if (media == SHARE_MEDIA.SINA) {
                            shareMedia = SHARE_MEDIA.SINA;
                            platform = 2;
                        }
                        if (media == SHARE_MEDIA.QQ) {
                            shareMedia = SHARE_MEDIA.QQ;
                            platform = 3;
                        }
                        String[] shareArray = getShareContent(platform);

                        // getShareContent must return exactly four strings, passed in order to
                        // ShareHelper; the base version returns null, so a screen that does not
                        // override it opens the board but shares nothing.
                        if (shareArray != null && shareArray.length == 4) {
                            ShareHelper.getInstance().share(BaseActivity.this, platform,
                                    shareArray[0], shareArray[1], shareArray[2], shareArray[3]);
                        }
                    }

                }).open(config);
    }

    protected String[] getShareContent(int platform) {
        return null;
    }


    public void onDataLoaded(String json, String type, boolean isRefresh) {
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the views R.id.nR and R.id.nI close the screen; clicks on any other view are
        // ignored here unless a subclass overrides onClick.
        if (v.getId() == R.id.nR || v.getId() == R.id.nI) {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    protected String getPageName() {
        return null;
    }

    /**
     * Registers the top bar's views that the layout holds for clicks, which reach
     * onNavigationItem.
     */
    protected void setupTopBar(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null)
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNavigationItem(v.getId());
                    }
                });
        }
    }

    /**
     * Looks the id up again and hands the view to onClick, so setupTopBar's ids close the screen
     * only when they are R.id.nR or R.id.nI, unless onClick or this method is overridden.
     */
    protected void onNavigationItem(int id) {
        View view = findViewById(id);
        if (view != null)
            onClick(view);
    }

    protected void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void showLoading() {
        // One LoadingDialog per activity is created lazily and reused; nothing is shown once the
        // activity is finishing, and a dialog already showing is not shown again.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(BaseActivity.this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void hideLoading() {
        // Does nothing before the first showLoading or when the dialog is already dismissed, which
        // lets onDestroy call it unconditionally.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void setLoadingVisible(View viewRoot, boolean isVisible) {
        if (viewRoot != null) {
            View rotateLoaderLayout = viewRoot.findViewById(R.id.qE);
            View loadingIcon = viewRoot.findViewById(R.id.lJ);
            // Nothing changes when viewRoot lacks R.id.qE; when it has it, R.id.lJ is expected
            // under the same root, since its animation is started or cleared without a check.
            if (rotateLoaderLayout != null) {
                rotateLoaderLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    loadingIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.B));
                } else {
                    loadingIcon.clearAnimation();
                }
            }
        }
    }

    public void setPrimaryClickListener(View viewRoot, View.OnClickListener onClickListener) {
        View operatePrimaryContainer = viewRoot.findViewById(R.id.nU);
        // A missing container is skipped, but a present container is expected to hold the button
        // R.id.rp.
        if (operatePrimaryContainer != null) {
            TextView primaryButton = (TextView) operatePrimaryContainer.findViewById(R.id.rp);
            primaryButton.setOnClickListener(onClickListener);
        }
    }

    public void setSecondaryClickListener(View viewRoot, View.OnClickListener onClickListener) {
        View operateSecondaryContainer = viewRoot.findViewById(R.id.nZ);
        if (operateSecondaryContainer != null) {
            TextView secondaryButton = (TextView) operateSecondaryContainer.findViewById(R.id.rq);
            secondaryButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * The visibility setters, unlike the listener setters, expect viewRoot to hold the container
     * and do not check for it.
     */
    public void setSecondaryVisible(View viewRoot, boolean isVisible) {
        View operateSecondaryContainer = viewRoot.findViewById(R.id.nZ);
        operateSecondaryContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setPrimaryVisible(View viewRoot, boolean isVisible) {
        View operatePrimaryContainer = viewRoot.findViewById(R.id.nU);
        operatePrimaryContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setSecondaryPanelVisible(View viewRoot, boolean isVisible) {
        View operateSecondaryContainer = viewRoot.findViewById(R.id.nZ);
        operateSecondaryContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 检测版本更新
     */
    private void checkAppUpdate(final DataSource dataSource) {
        // Nothing is shown, and isInitialized is left as it is, unless the installed version is
        // older than dataSource's and a download url is present.
        if (dataSource != null) {
            //当前的版本号小于最新版本号，则提示升级
            if (AppContext.isVersionOlderThan(this, dataSource.getVersion())) {
                if (!TextUtils.isEmpty(dataSource.getDownUrl())) {
                    String contents = "";
                    boolean isForceUpdate = "1".equals(dataSource.getForceUpdate());
                    if (TextUtils.isEmpty(contents))
                        contents = "检测到新版本,是否更新?";

                    MessageHelper.showMessageDialog(this, contents, new MessageHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // A local apk for this version that passes the checksum is installed
                            // directly; otherwise UpdateService is started with dataSource under
                            // "updateInfo" to fetch it.
                            File apkFile = FileUtil.getApkFile(BaseActivity.this, dataSource.getVersion());
                            if (FileUtil.isApkValid(apkFile, dataSource.getChecksum())) {
                                MessageHelper.showToast(BaseActivity.this, "本地存在");
                                FileUtil.installApk(BaseActivity.this, apkFile);
                                if (!isForceUpdate)
                                    AppContext.isInitialized = false;
                            } else {
                                Intent downloadIntent = new Intent(BaseActivity.this,
                                        UpdateService.class);
                                downloadIntent.putExtra("updateInfo", dataSource);
                                startService(downloadIntent);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling a forced update restarts the app; cancelling an optional
                            // one clears isInitialized.
                            if (isForceUpdate)
                                appContext.restartApp();
                            else
                                AppContext.isInitialized = false;
                        }
                    });
                    // Cleared as soon as an optional dialog is shown, whatever the user picks, so
                    // later resumes skip it until isInitialized is set again.
                    if (!isForceUpdate)
                        AppContext.isInitialized = false;
                }
            }
        }
    }
}
