/*
 * Builds and drives the app's home screen: it inflates one root view and keeps it for reuse, wires
 * click and touch handlers in onViewCreated, then loads home data through bindViews from
 * onActivityCreated and on each pull-to-refresh. A reply whose result is "0" is cached as JSON
 * through HomeListStore and passed to bindHomeDetail, which fills the banner, the advertisement
 * pager, the product grid, the topic and brand lists and four ad images. A failed request or no
 * network falls back to the cached JSON. BannerHandler, which holds the fragment weakly,
 * auto-advances the ad pager with delayed messages. Those messages are started by showAdPager and
 * onResume and cleared by onStop.
 */
package com.welratec.paiwoya.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.MainActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.BannerAdapter2;
import com.welratec.paiwoya.adapter.BrandBannerAdapter;
import com.welratec.paiwoya.adapter.AdvertisementPagerAdapter;
import com.welratec.paiwoya.adapter.ProductGridAdapter;
import com.welratec.paiwoya.adapter.TopicAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.AdvertisementBean;
import com.welratec.paiwoya.entity.BannerInfo;
import com.welratec.paiwoya.entity.HomePageDataList;
import com.welratec.paiwoya.entity.HomepageDetail;
import com.welratec.paiwoya.entity.TopicBean;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util2.BannerNavigator;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.HomeListStore;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.BannerView;
import com.welratec.paiwoya.widget.CircleImageViews;
import com.welratec.paiwoya.widget.ItemDividerDecoration;
import com.welratec.paiwoya.widget.ExScrollView;
import com.welratec.paiwoya.widget.NoScrollGridLayoutManager;
import com.welratec.paiwoya.widget.NoScrollViewPager;
import com.welratec.paiwoya.widget.PressAlphaTouchListener;
import com.welratec.paiwoya.widget.TwoButtonMessageDialog;
import com.welratec.paiwoya.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 首页fragment.
 */
public class HomePageNewFragment extends BaseFragment {
    private static final String TAG = "HomePageNewFragment";
    private static final int LIST_LIMIT = 100;
    public static int IMAGE_QUALITY = 75;
    public static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static String DEFAULT_TITLE = "";
    /**
     * Link and image of the first two recommendation entries. saveBannerLinks sets them only when
     * the recommendation list has exactly two items, and the qeOneRmb and qeFree entries read
     * them.
     */
    private String firstBannerLink;
    private String secondBannerLink;
    private String firstBannerImage;
    private String secondBannerImage;
    /**
     * Set in onCreateView by casting getActivity(), so this fragment only works when hosted by
     * MainActivity.
     */
    private MainActivity mainActivity;
    private AdvertisementPagerAdapter adPagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private BrandBannerAdapter brandAdapter;
    private ProductGridAdapter mallAdapter;
    private ArrayList<TopicBean> topicList;
    /**
     * Holds the four ad image views in a fixed order. A list index here is the same index in the
     * catalog list that bindAdImage and AdClickListener use.
     */
    private ArrayList<ImageView> adImageViews;
    private AdClickListener adClickListener;
    private TopicAdapter topicAdapter;
    private TwoButtonMessageDialog callDialog;
    private BannerAdapter2 bannerAdapter;
    /**
     * One handler per fragment instance. It holds the fragment only through a WeakReference, so
     * pending delayed messages do not keep a destroyed fragment reachable.
     */
    private BannerHandler handler = new BannerHandler(this);
    /**
     * Kept across calls to onCreateView so the inflated hierarchy is built once and reused when
     * the view is created again.
     */
    private View rootView;
    private String brandKeyword = "";

    @Bind(R.id.sJ)
    RecyclerView rvItemHomepageEnjoyQuality;
    @Bind(R.id.sK)
    RecyclerView rvHomepageMall;
    @Bind(R.id.dw)
    ImageView classifyImg;
    @Bind(R.id.tu)
    EditText searchEdittext;
    @Bind(R.id.kf)
    ImageView ivToolbarSearch;
    @Bind(R.id.uR)
    ImageView sweepImageview;
    @Bind(R.id.aW)
    BannerView bannerview;
    @Bind(R.id.bl)
    ImageView brandiconImg;


    @Bind(R.id.rb)
    LinearLayout qeBrand;

    @Bind(R.id.ov)
    ImageView oneyuanEnjoy;
    @Bind(R.id.rg)
    LinearLayout qeTopic;

    @Bind(R.id.zs)
    ImageView zeroTry;

    @Bind(R.id.ra)
    LinearLayout qeBank; //银行
    @Bind(R.id.rc)
    LinearLayout qeBrandSelection; //品牌精选

    @Bind(R.id.rl)
    LinearLayout quickEntryLine1;
    @Bind(R.id.re)
    LinearLayout qeOneRmb;
    @Bind(R.id.rd)
    LinearLayout qeFree;
    @Bind(R.id.rh)
    LinearLayout qeTrolley;
    @Bind(R.id.rf)
    LinearLayout qePerson;

    @Bind(R.id.rm)
    LinearLayout quickEntryLine2;

    @Bind(R.id.ou)
    FrameLayout oneLinear;

    @Bind(R.id.kE)
    TextView liveMore;
    @Bind(R.id.jL)
    ImageView ivLiveCoverImage;
    @Bind(R.id.xz)
    TextView tvLiveStatus; // 直播状态
    @Bind(R.id.xx)
    TextView tvLiveStartTime; // 直播开始时间
    @Bind(R.id.lV)
    LinearLayout lvLiveStatus;
    @Bind(R.id.sC)
    RelativeLayout rlLiveCoverImage;
    @Bind(R.id.jP)
    CircleImageViews ivLiveLogo; // logo图
    @Bind(R.id.xB)
    TextView tvLiveTheme; // 直播主题
    @Bind(R.id.xA)
    TextView tvLiveSupplier; // 供应商
    @Bind(R.id.jO)
    ImageView ivLiveEndState;
    @Bind(R.id.xy)
    TextView tvLiveStateBack;
    @Bind(R.id.kU)
    LinearLayout llLiveEndStatus;
    @Bind(R.id.jQ)
    ImageView ivLiveStateLiving; // 正在直播
    @Bind(R.id.yw)
    TextView tvWatchNumber;
    @Bind(R.id.kX)
    LinearLayout llLiveLivingStatus;
    @Bind(R.id.kZ)
    LinearLayout llLookLive;

    @Bind(R.id.sL)
    RecyclerView rvHomepageTopic; //话题
    @Bind(R.id.jn)
    ImageView ivHomepageExpecialFirst;
    @Bind(R.id.jp)
    ImageView ivHomepageExpecialSecond;
    @Bind(R.id.jq)
    ImageView ivHomepageExpecialThird;
    @Bind(R.id.jo)
    ImageView ivHomepageExpecialFourth;

    @Bind(R.id.gG)
    ImageView filmAdv;

    @Bind(R.id.h)
    TextView tvHelpCenter; // [帮助中心]
    @Bind(R.id.eu)
    TextView contactUs; // [联系我们]

    @Bind(R.id.tS)
    TextView serviceTel; // [客服电话]

    @Bind(R.id.wh)
    TextView tvAppTime;
    @Bind(R.id.uP)
    ExScrollView svHome;
    @Bind(R.id.kp)
    LinearLayout layoutTopic;

    @Bind(R.id.ie)
    ImageButton homeFloatBtn;


    @Bind(R.id.wW)
    TextView tvHomepageMall;
    @Bind(R.id.wX)
    TextView tvHomepageQuality;
    @Bind(R.id.wY)
    TextView tvHomepageTopic;
    @Bind(R.id.za)
    NoScrollViewPager vpTimeDiscount;
    @Bind(R.id.kN)
    LinearLayout llHomepageQuality;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated only the first time. Later calls reuse rootView, so views keep
        // the data and adapters bound earlier.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cx, container, false);
        }
        // A reused root view may still be attached to the old container. Detaching it first avoids
        // the exception ViewGroup.addView throws for a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        mainActivity = (MainActivity) getActivity();
        // Binding runs on every onCreateView, matching the unbind in onDestroyView, so the @Bind
        // fields always point into rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All adapters and listeners are set up here. onActivityCreated runs after this and starts
        // loading data, and the offline path binds cached data at once, so these init calls must
        // finish first.
        super.onViewCreated(view, savedInstanceState);
        initSearchTouch(view);
        initTopButtons(view);
        initBannerTouch(view);
        initQuickEntries(view);
        initTopicList();
        initBrandList();
        initAdSection(view);
        initQuickMall();
        initScrollTop(view);
        initServiceButtons(view);
        initTouchListeners();
    }

    private void initTouchListeners() {
        // One press-feedback listener instance is shared by the four ad images and the two toolbar
        // icons.
        PressAlphaTouchListener listener = new PressAlphaTouchListener();
        ivHomepageExpecialFirst.setOnTouchListener(listener);
        ivHomepageExpecialFourth.setOnTouchListener(listener);
        ivHomepageExpecialSecond.setOnTouchListener(listener);
        ivHomepageExpecialThird.setOnTouchListener(listener);

        classifyImg.setOnTouchListener(listener);
        sweepImageview.setOnTouchListener(listener);
    }

    /**
     * The first call creates the adapter and the page listener; later calls only replace the
     * adapter's list. Paging and auto-advance are enabled only for more than two ads. With three
     * ads, a scroll-next message is queued 3000 ms later. With two, one or none, every pending
     * handler message is dropped and paging is switched off.
     */
    private void showAdPager(ArrayList<AdvertisementBean> advertisements) {
        if (adPagerAdapter == null) {
            // Keeps three pages on each side of the current one alive, so neighbouring ad pages
            // are not rebuilt while the pager auto-advances.
            vpTimeDiscount.setOffscreenPageLimit(3);
            vpTimeDiscount.setPageMargin(mainActivity.getResources().getDimensionPixelSize
                    (R.dimen.cz));
            adPagerAdapter = new AdvertisementPagerAdapter(getChildFragmentManager(), advertisements);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // BannerHandler has no case for MSG_PAGE_CHANGED. Its effect is that
                    // handleMessage first removes any pending scroll-next, so a page change
                    // cancels the queued auto-advance until the pager goes idle again.
                    handler.sendMessage(Message.obtain(handler, BannerHandler.MSG_PAGE_CHANGED, arg0, 0));
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    switch (arg0) {
                        case ViewPager.SCROLL_STATE_IDLE: // Start sliding show
                            // When the pager settles after a swipe or an automatic step, the next
                            // automatic step is queued for 3000 ms later.
                            handler.sendEmptyMessageDelayed(BannerHandler.MSG_SCROLL_NEXT,
                                    BannerHandler.SCROLL_DELAY_MS);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING: // Stop sliding show
                            // MSG_STOP_SCROLL also has no case of its own. Like any message, it
                            // clears the pending scroll-next, which pauses auto-advance while the
                            // user drags.
                            handler.sendEmptyMessage(BannerHandler.MSG_STOP_SCROLL);
                            break;
                        default:
                            break;
                    }
                }
            };
            vpTimeDiscount.addOnPageChangeListener(pageChangeListener);
            // Touches anywhere on the surrounding frame are passed to the pager, so a swipe that
            // starts outside the pager's own bounds still moves it.
            oneLinear.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return vpTimeDiscount.dispatchTouchEvent(event);
                }
            });
        } else {
            adPagerAdapter.setAdvertisements(advertisements);
        }

        // The frame colour is chosen from the adapter's current list, not the argument. Because
        // the adapter keeps the list it was built with, a null argument on the first call and an
        // empty list give the same colour.
        oneLinear.setBackgroundColor(getResources().getColor(ObjectHelper.isEmptyList(adPagerAdapter.getAdvertisements()) ? R.color.bD : R
                .color.fc));
        // Attaching the adapter on every call, even a reused one, makes the pager rebuild its
        // pages from the list just set.
        vpTimeDiscount.setAdapter(adPagerAdapter);
        if (advertisements != null && advertisements.size() > 2) {
            vpTimeDiscount.setPagingEnabled(true);
            // Each data bind with more than two ads queues another scroll-next. Any later message
            // removes duplicates in handleMessage before the next step runs.
            handler.sendEmptyMessageDelayed(BannerHandler.MSG_SCROLL_NEXT, BannerHandler.SCROLL_DELAY_MS); // 重新设置
        } else {
            handler.removeCallbacksAndMessages(null);
            vpTimeDiscount.setPagingEnabled(false);
        }
    }

    private void initAdSection(View view) {
        // The order of these add calls sets the image-to-index mapping: catalog item 0 goes to the
        // first image and item 3 to the fourth.
        adImageViews = new ArrayList<ImageView>();
        adImageViews.add(ivHomepageExpecialFirst);
        adImageViews.add(ivHomepageExpecialSecond);
        adImageViews.add(ivHomepageExpecialThird);
        adImageViews.add(ivHomepageExpecialFourth);
        // One listener serves all four images. It tells them apart by view id and reads links from
        // the list given to setAdvertisements.
        adClickListener = new AdClickListener(mainActivity);
        view.findViewById(R.id.wV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mainActivity.showFragment(ClassifyFragment.class, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initTopicList() {
        rvHomepageTopic.setHasFixedSize(true);
        // Vertical scrolling is switched off so the outer ExScrollView does all scrolling.
        // Auto-measure lets the list take the full height of its items inside the scroll view.
        LinearLayoutManager manager = new LinearLayoutManager(mainActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setAutoMeasureEnabled(true);
        rvHomepageTopic.setLayoutManager(manager);
        topicList = new ArrayList<TopicBean>();
        // The adapter is created only once. A later onViewCreated on the reused root view attaches
        // the existing adapter, with its data, to the list again.
        if (null == topicAdapter) {
            topicAdapter = new TopicAdapter(R.layout.cJ, topicList);
        }
        rvHomepageTopic.setAdapter(topicAdapter);

        tvHomepageTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.startHotTopic(getActivity());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Home data is first requested here, after onViewCreated has built the adapters that
        // bindHomeDetail fills.
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    private void initQuickMall() {
        // The grid shows products in three columns through NoScrollGridLayoutManager and leaves
        // scrolling to the outer scroll view. Tapping a product opens its detail screen by goods
        // id.
        mallAdapter = new ProductGridAdapter(9, mainActivity);
        rvHomepageMall.setLayoutManager(new NoScrollGridLayoutManager(getActivity(), 3));
        rvHomepageMall.addItemDecoration(new ItemDividerDecoration(mainActivity));
        rvHomepageMall.setHasFixedSize(true);
        rvHomepageMall.setAdapter(mallAdapter);
        tvHomepageMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mainActivity.showFragment(ClassifyFragment.class, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mallAdapter.setClickListener(new ProductGridAdapter.ProductClickListener() {
            @Override
            public void onProductClick(Context context, String goodsId) {
                ActivityNavigator.startGoodsDetail(context, goodsId);
            }

        });
    }

    private void initBrandList() {
        brandAdapter = new BrandBannerAdapter(getActivity());
        // Same non-scrolling arrangement as the topic list, so brand rows grow the page instead of
        // scrolling on their own.
        rvItemHomepageEnjoyQuality.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvItemHomepageEnjoyQuality.setHasFixedSize(true);
        rvItemHomepageEnjoyQuality.setAdapter(brandAdapter);
        tvHomepageQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.startBrandShow(getActivity()); // 跳转品牌
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * There are three paths. Online with result "0", the reply is cached and bound. An online
     * failure binds the cached copy if one parses with a non-null detail. With no network, the
     * same cache fallback runs at once on this thread. Every path ends the refresh indicator. An
     * online reply with any other result binds nothing and leaves the screen as it was.
     */
    public void bindViews() {
        if (DeviceInfo.isNetworkAvailable(getActivity())) {
            AppContext.getInstance().getStrategy().getHomePageData
                    (getActivity(), new FastJsonTextHttpResponse<HomePageDataList>(HomePageDataList.class) {
                        @Override
                        public void onParsed(int statusCode, HomePageDataList entity) {
                            Logger.getInstance().log("url", "");
                            setRefreshing(false); // 取消刷新

                            // Putting the constant first means a null result simply fails the
                            // check.
                            if (null != entity && "0".equals(entity.getResult())) {
                                // The whole parsed entity is written back as JSON, so the cache
                                // has the exact shape that the fallback paths parse into
                                // HomePageDataList.
                                String jsonString = JSON.toJSONString(entity);
                                HomeListStore.saveHomeList(getActivity(), jsonString);
                                bindHomeDetail(entity.getResultInfo());
                            }
                            super.onParsed(statusCode, entity);
                        }

                        @Override
                        public void handleFailure(int statusCode, Throwable error) {
                            setRefreshing(false); // 取消刷新
                            Logger.getInstance().log("url", "");
                            // 加载缓存数据
                            HomePageDataList result = JSON.parseObject(HomeListStore.loadHomeList
                                            (getActivity()),
                                    HomePageDataList.class);
                            // Both null checks are needed: the cache may be absent, unparsable or
                            // hold an entity without detail, and bindHomeDetail would show nothing
                            // for those anyway.
                            if (result != null && result.getResultInfo() != null) {
                                bindHomeDetail(result.getResultInfo());
                            }
                            // The failure is logged after any cached data has been shown, so the
                            // user sees old content rather than an empty page.
                            Logger.getInstance().log("loadHomeData", error.toString());
                            super.handleFailure(statusCode, error);
                        }

                    });
        } else {
            Logger.getInstance().log("net", "");
            // Reads the copy saved by the last reply with result "0".
            HomePageDataList result = JSON.parseObject(HomeListStore.loadHomeList
                    (getActivity()), HomePageDataList.class);
            setRefreshing(false); // 取消刷新
            if (result != null && result.getResultInfo() != null) {
                bindHomeDetail(result.getResultInfo());
            }
        }
    }

    private void bindHomeDetail(HomepageDetail detail) {
        // A reply that comes after the view is gone has nothing to show on.
        if (detail == null || getView() == null) {
            return;
        }
        // Recommendation links are replaced only when the new list is non-empty. saveBannerLinks
        // further requires exactly two items, so earlier values can remain.
        if (!ObjectHelper.isEmptyList(detail.getRecomList())) {
            saveBannerLinks(detail.getRecomList());
        }

        // Called even for a null or empty list so that showAdPager turns paging and auto-advance
        // off when there is nothing to rotate.
        showAdPager(detail.getActivityList()); // show ad pager anyway

        // The product list is passed on as received, with no empty check, unlike the topic and
        // brand sections.
        mallAdapter.setProducts(detail.getHotSaleList());
        // The raw List cast lets the banner list be passed to showBanner's List<BannerInfo>
        // parameter.
        showBanner((List) detail.getBannerList());

        if (!ObjectHelper.isEmptyList(detail.getTopicList())) {
            // The topic section is hidden for an empty list and shown again as soon as a later
            // reply brings topics.
            if (layoutTopic.getVisibility() == View.GONE) {
                layoutTopic.setVisibility(View.VISIBLE);
            }
            topicAdapter.setNewData(detail.getTopicList());
        } else {
            layoutTopic.setVisibility(View.GONE);
        }

        if (!ObjectHelper.isEmptyList(detail.getCatalogList())) {
            // With an empty catalog list, nothing is rebound, so images and links from a previous
            // reply stay in place.
            bindAdImages(detail.getCatalogList());
        }

        // Same show-or-hide rule as the topic section, applied to the brand section.
        if (!ObjectHelper.isEmptyList(detail.getBrandList())) {
            if (llHomepageQuality.getVisibility() == View.GONE) {
                llHomepageQuality.setVisibility(View.VISIBLE);
            }
            brandAdapter.setBanners(detail.getBrandList());
        } else {
            llHomepageQuality.setVisibility(View.GONE);
        }
    }

    private void saveBannerLinks(ArrayList<AdvertisementBean> catalogList) {
        // Any size other than two leaves all four fields untouched. For example, a three-item list
        // keeps the links from an earlier reply.
        if (catalogList == null || catalogList.size() != 2) return;
        AdvertisementBean first = catalogList.get(0);
        AdvertisementBean second = catalogList.get(1);

        // A null entry skips only its own link and image pair; the other pair is still updated.
        if (first != null) {
            firstBannerLink = first.getAdvlinkpath();
            firstBannerImage = first.getAdvimagepath();
        }
        if (second != null) {
            secondBannerLink = second.getAdvlinkpath();
            secondBannerImage = second.getAdvimagepath();
        }
    }

    private void bindAdImages(ArrayList<AdvertisementBean> catalogList) {
        // The listener gets the same list that is bound here, so a tapped image's index finds the
        // matching entry.
        adClickListener.setAdvertisements(catalogList);
        // The loop covers every catalog item, but bindAdImage ignores any index above 3. With six
        // items, indices 4 and 5 show nothing.
        for (int i = 0; i < catalogList.size(); i++) {
            bindAdImage(i, catalogList, adClickListener);
        }
    }

    private void bindAdImage(int index, ArrayList<AdvertisementBean> catalogList, AdClickListener
            adListener) {
        // Indices 0 to 3 match the four entries of adImageViews; the guard keeps get() inside the
        // list.
        if (index <= 3 && adImageViews.get(index) != null) {
            String url = catalogList.get(index).getAdvimagepath().contains("http?") ? catalogList.get
                    (index).getAdvimagepath() : "" + catalogList.get(index)
                    .getAdvimagepath();
            ImageLoader.getInstance().displayImage(url, adImageViews.get(index), ImageOptions
                    .defaultOptions());
            // The click listener is attached only when the image path is non-empty.
            // AdClickListener then checks separately that the link path is non-empty before
            // navigating.
            if (!TextUtils.isEmpty(catalogList.get(index).getAdvimagepath())) {
                adImageViews.get(index).setOnClickListener(adListener);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same load as the first display, including the cache fallback.
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top banner resumes auto-scrolling every 3000 ms. The ad pager resumes only under the
        // same more-than-two rule that showAdPager uses.
        bannerview.scheduleScroll(3 * 1000);
        if (handler != null && adPagerAdapter != null && !ObjectHelper.isEmptyList(adPagerAdapter
                .getAdvertisements()) && adPagerAdapter.getAdvertisements().size() > 2) {
            handler.sendEmptyMessageDelayed(BannerHandler.MSG_SCROLL_NEXT, BannerHandler.SCROLL_DELAY_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the banner stops here. The ad pager's messages keep running until onStop clears the
        // handler queue.
        bannerview.stopAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Clears every pending pager message so nothing advances the pager while the fragment
            // is not visible. onResume queues a new step.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment through a transaction calls onHiddenChanged instead of
        // onPause and onResume, so the banner is paused and resumed here as well.
        if (hidden) {
            bannerview.stopAutoScroll();
        } else {
            bannerview.scheduleScroll(3 * 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released. rootView stays in the field so the next onCreateView can
        // reuse it.
        ButterKnife.unbind(this);
    }

    public void initQuickEntries(View view) {
        LinearLayout line = (LinearLayout) view.findViewById(R.id.rl);
        // Every child of both quick-entry rows gets the same listener, which dispatches on view
        // id. A child whose id matches no case does nothing on tap.
        QuickEntryClickListener listener = new QuickEntryClickListener();
        for (int i = 0; i < line.getChildCount(); i++) {
            line.getChildAt(i).setOnClickListener(listener);
        }
        line = (LinearLayout) view.findViewById(R.id.rm);
        for (int i = 0; i < line.getChildCount(); i++) {
            line.getChildAt(i).setOnClickListener(listener);
        }
    }

    private void initYear(View view) {
        TextView time = (TextView) view.findViewById(R.id.wh);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Puts the current calendar year between two string resources.
        time.setText(getString(R.string.dF) + currentYear + getString(R.string.dG));
    }

    private void initSearchTouch(View view) {
        // The touch is always consumed, so the box never takes focus or opens a keyboard. Each
        // finger lift opens the search screen instead.
        searchEdittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ActivityNavigator.startSearch(getActivity(), null);
                }
                return true;
            }
        });
    }

    private void initScrollTop(View view) {
        svHome.setOnScrollChangedListener(new ExScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                // The return-to-top button shows once the scroll offset passes half the scroll
                // view's height. For example, with a height of 1600 it appears when t exceeds 800
                // and hides again at 800 or less.
                if (t > svHome.getHeight() / 2) {
                    homeFloatBtn.setVisibility(View.VISIBLE);
                } else {
                    homeFloatBtn.setVisibility(View.GONE);
                }
            }
        });
        homeFloatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Jumps straight to the top without animation; the scroll listener then hides the
                // button.
                svHome.scrollTo(0, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initServiceButtons(View view) {
        // 帮助中心
        tvHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.startWebForResult(getActivity(), getString(R.string.F),
                        getString(R.string.G), "", "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 联系我们
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.startWebForResult(getActivity(), getString(R.string.qF),
                        "", null, "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 客服电话
        serviceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is built once on first tap and reused on later taps.
                if (callDialog == null) {
                    callDialog = new TwoButtonMessageDialog(getActivity(), R.style.cq);
                    callDialog.setTitle(getString(R.string.lW));
                    callDialog.setMessage(getString(R.string.dD));
                    callDialog.setLeftButtonText(getString(R.string.bn));
                    callDialog.setRightButtonText(getString(R.string.bl));
                    callDialog.setMessageGravity(Gravity.START);
                    callDialog.setMessageTextSize(15.0F);
                    callDialog.setTitleTextSize(20.0F);
                    callDialog.setTitleBold(true);
                    callDialog.setOnConfirmListener(new TwoButtonMessageDialog
                            .OnConfirmListener
                            () {
                        @Override
                        public void onConfirm() {
                            // ACTION_DIAL opens the dialer with a number filled in but does not
                            // place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("" + getString(R.string
                                    .lW)));
                            startActivity(intent);
                        }
                    });
                }
                callDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initBannerTouch(View view) {
        // While a finger moves on the banner, the inherited refreshLayout is disabled so a
        // sideways drag is not taken as pull-to-refresh. Lifting or cancelling enables it again.
        // Returning false leaves the touch to the banner.
        bannerview.setOnPageTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void initTopButtons(View view) {
        classifyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the same classify fragment as the "more" link in the ad section and the
                // mall title.
                mainActivity.showFragment(ClassifyFragment.class, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        sweepImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the code-scanning screen.
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void showBanner(List<BannerInfo> advertisements) {
        // The first call builds the adapter and its click routing; later calls only replace the
        // banner list.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter2(getActivity(), advertisements);
            bannerAdapter.setOnBannerClickListener(new BannerAdapter2.BannerClickListener() {

                @Override
                public void onBannerClick(BannerInfo banner) {
                    if (banner == null) {
                        return;
                    }
                    // Links to a qgDetail.html page open the product screen directly. The id is
                    // the value of the first query parameter: qgDetail.html?id=12&x=1 gives
                    // id=12&x=1, then id=12, then 12.
                    if (banner.getAdvlinkpath().contains("") && banner.getAdvlinkpath()
                            .contains("qgDetail.html")) {
                        String sf = banner.getAdvlinkpath().split("\\?")[1].split("&")[0].split
                                ("=")[1];
                        ActivityNavigator.startActProductDetail(getActivity(), sf, "");

                    } else if (banner.getAdvlinkpath().contains("goodDetail.html") && banner
                            .getAdvlinkpath().contains("")) {

                        // goodDetail.html links use the same first-parameter parsing and open the
                        // goods detail screen.
                        String productId = banner.getAdvlinkpath().split("\\?")[1].split("&")[0].split
                                ("=")[1];
                        ActivityNavigator.startGoodsDetail(getActivity(), productId);
                    } else {
                        // Any other link opens in the web screen, with the banner image passed
                        // along.
                        ActivityNavigator.startWebForResult(getActivity(), banner.getAdvlinkpath(),
                                getActivity().getResources().getString(R.string.ak), "",
                                banner.getAdvimagepath());
                    }
                    Log.i("onBannerclick", banner.getAdvlinkpath());
                }
            });
        } else {
            bannerAdapter.setBanners(advertisements);
        }
        // Attaching the adapter again and notifying makes the banner show the list just set,
        // whether the adapter is new or reused.
        bannerview.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch reads resultCode, not requestCode, so any screen started for a result can
        // return 76, 77 or 78 to make MainActivity show the classify, cart or person fragment.
        switch (resultCode) {
            case 76:
                mainActivity.showFragment(ClassifyFragment.class, true);
                break;
            case 77:
                mainActivity.showFragment(CartFragment.class, true);
                break;
            case 78:
                mainActivity.showFragment(PersonFragment.class, true);
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onDataChanged(T data) {
        super.onDataChanged(data);
    }

    @NBSInstrumented
    static class AdClickListener implements View.OnClickListener {
        private ArrayList<AdvertisementBean> ads;
        private Context context;

        AdClickListener(Context context) {
            this.context = context;
        }

        public void setAdvertisements(ArrayList<AdvertisementBean> ads) {
            this.ads = ads;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.jn:
                    // The size check is needed because the catalog list can hold fewer than four
                    // items. An image with no entry, or with an empty link, does nothing on tap.
                    if (ads != null && ads.size() > 0 && !TextUtils.isEmpty(ads.get(0)
                            .getAdvlinkpath())) {
                        BannerNavigator.openBannerLink(context, ads.get(0));
                    }

                    break;
                case R.id.jp:
                    if (ads != null && ads.size() > 1 && !TextUtils.isEmpty(ads.get(1)
                            .getAdvlinkpath())) {
                        BannerNavigator.openBannerLink(context, ads.get(1));
                    }
                    break;
                case R.id.jq:
                    if (ads != null && ads.size() > 2 && !TextUtils.isEmpty(ads.get(2)
                            .getAdvlinkpath())) {
                        BannerNavigator.openBannerLink(context, ads.get(2));
                    }
                    break;
                case R.id.jo:
                    if (ads != null && ads.size() > 3 && !TextUtils.isEmpty(ads.get(3)
                            .getAdvlinkpath())) {
                        BannerNavigator.openBannerLink(context, ads.get(3));
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }


    @NBSInstrumented
    private class QuickEntryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                // The case ids are those bound to qeBrand, qeTopic, qeBank, qeBrandSelection,
                // qeOneRmb, qeFree, qeTrolley and qePerson.
                case R.id.rb: // 品牌

                    ActivityNavigator.startBrandShow(getActivity()); // 去品牌
                    break;
                case R.id.rg: // 话题

                    ActivityNavigator.startHotTopic(getActivity());
                    break;
                case R.id.ra: // 银行
                    ActivityNavigator.startBank(getActivity());

                    break;
                case R.id.rc: // 品牌精选
                    brandKeyword = "";
                    ActivityNavigator.startWebForResult(getActivity(), brandKeyword, "", "", "");
                    break;
                case R.id.re:
                    // qeOneRmb opens only when saveBannerLinks has stored an HTTP link for the
                    // first entry. Until then, taps on it do nothing.
                    if (StringUtils.isHttpUrl(firstBannerLink)) {
                        ActivityNavigator.startWebForResult(getActivity(), firstBannerLink, getString(R
                                .string.mb), "", firstBannerImage);
                    }
                    break;
                case R.id.rd:

                    // qeFree follows the same rule, using the second recommendation entry.
                    if (StringUtils.isHttpUrl(secondBannerLink)) {
                        ActivityNavigator.startWebForResult(getActivity(), secondBannerLink, getString(R
                                .string.mc), "", secondBannerImage);
                    }
                    break;
                case R.id.rh:

                    UserInfo userInfo = AppPrefs.getUserInfo(getActivity());
                    // The user counts as logged in only when stored user info exists and has a
                    // non-empty user id. Otherwise, the login screen opens with request code -1.
                    boolean hasLogin = userInfo == null || TextUtils.isEmpty(userInfo.getUserId())
                            ? false
                            : true;
                    if (hasLogin) {
                        ActivityNavigator.startGainPb(getActivity());
                    } else {
                        ActivityNavigator.startLoginForResult(getActivity(), -1);
                    }
                    break;
                case R.id.rf: // 个人中心
                    mainActivity.showFragment(PersonFragment.class, true);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Drives the ad pager's auto-advance. Every message first removes any pending scroll-next, so
     * at most one timed step is waiting at a time. MSG_SCROLL_NEXT moves one page forward and
     * queues the next step 3000 ms later, and MSG_RESUME_SCROLL only queues a step. The other
     * codes act only through that removal.
     */
    private static class BannerHandler extends Handler {
        protected static final int MSG_SCROLL_NEXT = 1;
        protected static final int MSG_STOP_SCROLL = 2;
        protected static final int MSG_RESUME_SCROLL = 3;
        protected static final int MSG_PAGE_CHANGED = 4;
        protected static final long SCROLL_DELAY_MS = 3000L;
        WeakReference<HomePageNewFragment> fragmentRef;

        BannerHandler(HomePageNewFragment fragment) {
            fragmentRef = new WeakReference<HomePageNewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageNewFragment fragment = fragmentRef.get();
            // Once the fragment has been collected, the queue is emptied so no further delayed
            // steps run.
            if (fragment == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            // Any message cancels the pending auto scroll
            if (fragment.handler.hasMessages(MSG_SCROLL_NEXT)) {
                fragment.handler.removeMessages(MSG_SCROLL_NEXT);
            }
            switch (msg.what) {
                case MSG_SCROLL_NEXT:
                    int count = fragment.vpTimeDiscount.getCurrentItem();
                    // Advances one page from the current position, then schedules itself again,
                    // which keeps the rotation going until a drag, onStop or a short list clears
                    // it.
                    fragment.vpTimeDiscount.setCurrentItem(count + 1);
                    fragment.handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY_MS);
                    break;
                case MSG_RESUME_SCROLL:
                    fragment.handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY_MS);
                    break;
                default:
                    break;
            }
        }
    }

}
