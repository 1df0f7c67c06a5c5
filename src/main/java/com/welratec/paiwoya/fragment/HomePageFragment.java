/*
 * Builds and runs the app's home screen. onCreateView inflates the layout, finds each section's
 * views and attaches click handlers, then ButterKnife binds the live-broadcast fields.
 * onActivityCreated and pull-to-refresh call loadHomeData, which fetches home data over the
 * network, caches a successful reply in HomeListStore and reads that cache on failure or when
 * offline; applyHomeData then passes each present section to its bind method. The click listeners
 * read the lists and links that applyHomeData left in fields, so taps before data arrives either
 * do nothing or use fallbacks. The one-buy section runs a countdown in which bindOneBuy derives a
 * state from server, begin and end times and a TickHandler advances the server time every
 * TICK_INTERVAL_MS.
 */
package com.welratec.paiwoya.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.GoodsDetailActivity;
import com.welratec.paiwoya.MainActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.BannerAdapter2;
import com.welratec.paiwoya.adapter.HotSellerRecommendAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.UIHelper;
import com.welratec.paiwoya.entity.AuctionActInfo;
import com.welratec.paiwoya.entity.AuctionActInfos;
import com.welratec.paiwoya.entity.AuctionOne;
import com.welratec.paiwoya.entity.BannerInfo;
import com.welratec.paiwoya.entity.BrandInfo;
import com.welratec.paiwoya.entity.CategoryChild;
import com.welratec.paiwoya.entity.DirectbroadcastInfo;
import com.welratec.paiwoya.entity.FilterCategoryList;
import com.welratec.paiwoya.entity.HomeDataList;
import com.welratec.paiwoya.entity.HotsaleInfo;
import com.welratec.paiwoya.entity.LifeInfo;
import com.welratec.paiwoya.entity.OneBuy;
import com.welratec.paiwoya.entity.PaiWoShengHuoGuanModule;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.HomeListStore;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.BannerView;
import com.welratec.paiwoya.widget.CircleImageViews;
import com.welratec.paiwoya.widget.CountDownView;
import com.welratec.paiwoya.widget.ExScrollView;
import com.welratec.paiwoya.widget.PaiWoShengHuoGuanTemplate;
import com.welratec.paiwoya.widget.TwoButtonMessageDialog;
import com.welratec.paiwoya.widget.ViewGroupPager;
import com.welratec.paiwoya.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/**
 * The home page fragment.
 */
@NBSInstrumented
public class HomePageFragment extends BaseFragment implements PaiWoShengHuoGuanTemplate.ButtonClickListener {

    /**
     * Tag passed to Logger when moduleForViewId meets an unknown view id.
     */
    private static final String TAG = "HomePageFragment";
    /**
     * The same pattern parses the one-buy server, begin and end dates and formats the advanced
     * server date back into oneBuy, so parsing and formatting must stay in step.
     */
    public static String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";

    private String placeholderText = "";

    /*
     * Top buttons and search bar
     */
    private EditText searchEdit;

    private TextView helpCenterButton;
    private TextView contactButton;
    private TextView callButton;         // 拨打热线
    /**
     * Built lazily on the first tap of the call button and then reused, so its texts and confirm
     * listener are set only once.
     */
    private TwoButtonMessageDialog callDialog;
    private ImageButton backToTopButton; // back to top button

    /*
     * Home living templates
     */
    private PaiWoShengHuoGuanTemplate[] lifeTemplates;

    /**
     * Its click handler reads filmAdvLinkPath at tap time, and that field is only filled once
     * applyHomeData sees a film advertisement.
     */
    private ImageView filmAdvImage;
    private String filmAdvLinkPath;

    /*
     * Banner
     */
    private BannerAdapter2 bannerAdapter;
    /**
     * Auto-scrolling is started in onResume and when the fragment is shown, and stopped in onPause
     * and when it is hidden.
     */
    private BannerView bannerView;

    /*
     * Recommended links
     */
    private String recomLink1, recomLink2;

    /*
     * Brands
     */
    private ImageView[] brandImages;

    /*
     * Category links
     */
    private String defaultCategoryId = "10445";
    private FilterCategoryList filterCategories;

    /*
     * Auction
     */
    private ImageView[] auctionImages;
    /**
     * Index 0 shows the auction product name and index 1 its price, both filled by
     * bindAuctionInfos.
     */
    private TextView[] auctionTexts;

    /*
     * Hot sale grid
     */
    private List<HotsaleInfo> hotsaleList;
    /**
     * Created in initHotsaleGrid while hotsaleList is still null; bindHotsales later hands it the
     * loaded list.
     */
    private HotSellerRecommendAdapter hotsaleAdapter;
    private ViewGroupPager hotsalePager;

    /*
     * OneBuy
     */
    public static long TICK_INTERVAL_MS = 300000; // timer interval
    public static int maxLength = 75;
    public static String defaultText = "";
    /**
     * Starts as an empty OneBuy and is replaced by applyHomeData. TickHandler only calls
     * onCountDownTick while this is non-null.
     */
    private OneBuy oneBuy = new OneBuy();
    /**
     * Receives the sorted pending dates from bindOneBuy and reports each finished countdown
     * through its listener.
     */
    private CountDownView countDownView;
    private ImageView flashSaleImage;
    /**
     * Index 0 is the product name, 1 the sized current price and 2 the struck-through market
     * price.
     */
    private TextView[] oneBuyTexts;
    private LinearLayout oneBuyLayout;
    private TextView oneBuyTitleText;
    private TextView oneBuyStatusText;

    /*
     * Countdown state and home living images
     */
    private String tempTextA = "";
    private String tempTextB = "";
    /**
     * Zero means no successful bindOneBuy since resetCountDown, and in that case onCountDownTick
     * does not advance the server date.
     */
    private long lastTickTime; // elapsedRealtime of the last bind of OneBuy
    /**
     * bindOneBuy sets it to two minus the number of still-future dates; each finished countdown
     * then raises it by one, capped at 2.
     */
    private int countDownState; // 0: begin, 1: end, 2: completed
    /**
     * Created on the first scheduleTick and kept for the fragment's life; resetCountDown and
     * onDestroy clear its queue.
     */
    private TickHandler tickHandler;

    /**
     * Read by onIconClick; bindLifeInfos replaces it with the loaded list.
     */
    private List<LifeInfo> lifeInfos;
    private ImageView[] lifeImages;

    /*
     * Other objects
     */
    private MainActivity mainActivity;
    /**
     * Last auction data from applyHomeData, read by AuctionClickListener for the links of acts 5,
     * 6 and 7.
     */
    private AuctionActInfos auctionActs;
    private List<CategoryChild> categoryChildren;
    /**
     * Last brand list from applyHomeData; BrandClickListener maps the five brand slots to indexes
     * 0 to 4 of it.
     */
    private List<BrandInfo> brandList;

    private List<LifeInfo> lifeList;
    private String filmAdvImagePath;

    /**
     * Order matters here. filmAdvImage must be found before initSearchBar attaches its listener to
     * it, and ButterKnife.bind runs last, after all manual lookups on the same view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cw, null);
        // This is the same EditText that initSearchBar later stores as searchEdit.
        UIHelper.addClearIcon(getActivity(), (EditText) view.findViewById(R.id.tu));
        // The host must be MainActivity, otherwise this cast throws. The shortcut, hot-sale and
        // category handlers use mainActivity to switch fragments or start activities.
        mainActivity = (MainActivity) getActivity();

        // initial data
        categoryChildren = new ArrayList<CategoryChild>();
        lifeInfos = new ArrayList<LifeInfo>();

        // initial views
        filmAdvImage = (ImageView) view.findViewById(R.id.gG);
        initTopButtons(view);
        initBackToTop(view);
        initSearchBar(view);
        initHotsaleGrid(view);
        initLifeTemplates(view);
        initOneBuyViews(view);
        initBannerView(view);
        initShortcutButtons(view);
        initBrandViews(view);
        initCategoryLinks(view);
        initAuctionViews(view);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Handles the three live views bound by the ViewBinder. The more-live text and the end-status
     * layout both open the live list, while the cover image opens the current broadcast's watch
     * url only after bindLiveInfo has set liveInfo.
     */
    @OnClick({R.id.kE, R.id.jL, R.id.kU})
    public void onClick(View v) {
        // The click-trace enter and exit calls wrap the switch, which has no early return, so they
        // always stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.kE:
                ActivityNavigator.startLiveList(getActivity());
                break;
            case R.id.jL:
                if (liveInfo != null) {
                    ActivityNavigator.startActProductDetailWithScan(getActivity(),
                            liveInfo.getWatch_url(), null, null, "");
                }
                break;
            case R.id.kU:
                ActivityNavigator.startLiveList(getActivity());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showCopyrightYear(View copyright) {
        TextView copyrightTextView = (TextView) copyright
                .findViewById(R.id.wh);
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        copyrightTextView.setText(getString(R.string.dF) + year
                + getString(R.string.dG));
    }

    /**
     * Sets up three top buttons. Help and contact open in-app pages whose links come from string
     * resources, and the call button asks for confirmation in a dialog before anything is dialed.
     */
    private void initTopButtons(View view) {
        helpCenterButton = (TextView) view.findViewById(R.id.h);
        contactButton = (TextView) view.findViewById(R.id.eu);
        callButton = (TextView) view.findViewById(R.id.tS);
        helpCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.startActProductDetailWithScan(getActivity(), getString(R.string.F), getString(R.string.G), "", "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.startActProductDetailWithScan(getActivity(), getString(R.string.qF), "", null, "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 电话确认提示框
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is configured only on the first tap, so later changes to these
                // setters would not affect a dialog that already exists.
                if (callDialog == null) {
                    callDialog = new TwoButtonMessageDialog(getActivity(), R.style.cq);
                    callDialog.setTitle(getString(R.string.lW));
                    callDialog.setMessage(getString(R.string.dD));
                    callDialog.setLeftButtonText(getString(R.string.bn));
                    callDialog.setRightButtonText(getString(R.string.bl));
                    callDialog.setMessageGravity(Gravity.START);
                    callDialog.setMessageTextSize(15);
                    callDialog.setTitleTextSize(20);
                    callDialog.setTitleBold(true);
                    // Touching outside does not dismiss the dialog, so the user must choose one of
                    // its two buttons.
                    callDialog.setCanceledOnTouchOutside(false);
                    callDialog.setOnConfirmListener(new TwoButtonMessageDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("" + getString(R.string.lW));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                }
                callDialog.show();
                NBSEventTraceEngine.onClickEventExit();

            }
        });
    }

    /**
     * Data loads here rather than in onCreateView so that getActivity and mainActivity, which
     * loadHomeData and its callbacks use, are both ready.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHomeData();
    }

    /**
     * Finds four image slots inside container aK and gives each its own AuctionClickListener. The
     * two texts hold the auction product name and price that bindAuctionInfos fills in.
     */
    private void initAuctionViews(View view) {
        auctionImages = new ImageView[4];
        auctionTexts = new TextView[2];

        auctionImages[0] = (ImageView) view.findViewById(R.id.aK).findViewById(R.id.ig);
        auctionImages[1] = (ImageView) view.findViewById(R.id.aK).findViewById(R.id.ih);
        auctionImages[2] = (ImageView) view.findViewById(R.id.aK).findViewById(R.id.ii);
        auctionImages[3] = (ImageView) view.findViewById(R.id.aK).findViewById(R.id.ij);

        auctionTexts[0] = (TextView) view.findViewById(R.id.ik);
        auctionTexts[1] = (TextView) view.findViewById(R.id.il);

        for (int i = 0; i < auctionImages.length; i++) {
            auctionImages[i].setOnClickListener(new AuctionClickListener());
        }
    }

    /**
     * Routes a tap by view id. ig always opens the auction ground, while ih, ii and ij use the
     * link of auction act 5, 6 or 7 from the last applyHomeData and do nothing while that link or
     * its act is missing.
     */
    @NBSInstrumented
    private class AuctionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.ig:
                    ActivityNavigator.startAuctionGround(getActivity());
                    break;
                case R.id.ih: //广告图片
                    if (auctionActs != null
                            && auctionActs.getAuctionAct_5() != null
                            && auctionActs.getAuctionAct_5().getAdvlinkpath() != null)
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), auctionActs.getAuctionAct_5().getAdvlinkpath(), getResources().getString(R.string.ak), "", "");
                    break;
                case R.id.ii:
                    if (auctionActs != null
                            && auctionActs.getAuctionAct_6() != null
                            && auctionActs.getAuctionAct_6().getAdvlinkpath() != null) {
                        // A link containing weekproducts opens the plain shopping list instead of
                        // a web page; slot ij does the same for links containing salestop.
                        if (auctionActs.getAuctionAct_6().getAdvlinkpath().contains("weekproducts")) {
                            ActivityNavigator.startShoppingList(getActivity(), "", "", "", "", "", "", "");
                        } else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), auctionActs.getAuctionAct_6().getAdvlinkpath(), "", "", "");
                    } else {
                        // The trace exit call is made before the early return so enter and exit
                        // stay paired even when nothing is opened.
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    break;
                case R.id.ij:
                    if (auctionActs != null
                            && auctionActs.getAuctionAct_7() != null
                            && auctionActs.getAuctionAct_7().getAdvlinkpath() != null) {
                        if (auctionActs.getAuctionAct_7().getAdvlinkpath().contains("salestop"))
                            ActivityNavigator.startShoppingList(getActivity(), "", "", "", "", "", "", "");
                        else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), auctionActs.getAuctionAct_7().getAdvlinkpath(), "", "", "");
                    } else {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Finds five brand image slots inside container bm, each with its own BrandClickListener; the
     * separate bo view opens the brand showcase.
     */
    private void initBrandViews(View view) {
        brandImages = new ImageView[5];

        View brands = view.findViewById(R.id.bo);
        brandImages[0] = (ImageView) view.findViewById(R.id.bm).findViewById(R.id.im);
        brandImages[1] = (ImageView) view.findViewById(R.id.bm).findViewById(R.id.in);
        brandImages[2] = (ImageView) view.findViewById(R.id.bm).findViewById(R.id.io);
        brandImages[3] = (ImageView) view.findViewById(R.id.bm).findViewById(R.id.ip);
        brandImages[4] = (ImageView) view.findViewById(R.id.bm).findViewById(R.id.iq);

        for (int i = 0; i < brandImages.length; i++) {
            brandImages[i].setOnClickListener(new BrandClickListener());
        }

        brands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                ActivityNavigator.startBrandShow(getActivity());

                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Each of the five slots maps to one brandList index from 0 to 4. A link containing brandid
     * opens the shopping list filtered by the parsed brand id, any other link opens as a web page,
     * and a slot past the list's end opens an empty link.
     */
    @NBSInstrumented
    private class BrandClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // An empty brand list returns before the switch, so no slot navigates until brand data
            // has arrived.
            if (ObjectHelper.isEmptyList(brandList)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            switch (v.getId()) {
                case R.id.im:

                    if (brandList.size() > 0) {
                        if (brandList.get(0).getAdvlinkpath().contains("brandid")) {
                            String[] ids = brandList.get(0).getAdvlinkpath().split("\\?");
                            // The id is the value of the first query parameter, whatever its name.
                            // For example, "...?brandid=12&x=1" splits at ? into "brandid=12&x=1",
                            // at & into "brandid=12", and at = into "12".
                            String brandId = ids[1].split("&")[0].split("=")[1];
                            ActivityNavigator.startShoppingList(getActivity(), "", brandId, "", "", "", "", "");
                        } else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), brandList.get(0).getAdvlinkpath(), getString(R.string.bf), "", "");
                    } else
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), "", getString(R.string.bf), "", "");
                    break;

                case R.id.in:
                    // The same rule applies for index 1; a list of only one brand makes this slot
                    // open an empty link.
                    if (1 < brandList.size()) {
                        if (brandList.get(1).getAdvlinkpath().contains("brandid")) {
                            String[] ids2 = brandList.get(1).getAdvlinkpath().split("\\?");
                            String brandId2 = ids2[1].split("&")[0].split("=")[1];
                            ActivityNavigator.startShoppingList(getActivity(), "", brandId2, "", "", "", "", "");
                        } else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), brandList.get(1).getAdvlinkpath(), getString(R.string.bf), "", "");
                    } else
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), "", getString(R.string.bf), "", "");
                    break;
                case R.id.io:

                    if (2 < brandList.size()) {
                        if (brandList.get(2).getAdvlinkpath().contains("brandid")) {
                            String[] ids3 = brandList.get(2).getAdvlinkpath().split("\\?");
                            String brandId3 = ids3[1].split("&")[0].split("=")[1];
                            ActivityNavigator.startShoppingList(getActivity(), "", brandId3, "", "", "", "", "");
                        } else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), brandList.get(2).getAdvlinkpath(), getString(R.string.bf), "", "");
                    } else
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), "", getString(R.string.bf), "", "");
                    break;
                case R.id.ip:
                    if (3 < brandList.size()) {
                        if (brandList.get(3).getAdvlinkpath().contains("brandid")) {
                            String[] ids4 = brandList.get(3).getAdvlinkpath().split("\\?");
                            String brandId4 = ids4[1].split("&")[0].split("=")[1];
                            ActivityNavigator.startShoppingList(getActivity(), "", brandId4, "", "", "", "", "");
                        } else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), brandList.get(3).getAdvlinkpath(), getString(R.string.bf), "", "");
                    } else
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), "", getString(R.string.bf), "", "");
                    break;
                case R.id.iq:

                    if (4 < brandList.size()) {
                        if (brandList.get(4).getAdvlinkpath().contains("brandid")) {
                            String[] ids5 = brandList.get(4).getAdvlinkpath().split("\\?");
                            String brandId5 = ids5[1].split("&")[0].split("=")[1];
                            ActivityNavigator.startShoppingList(getActivity(), "", brandId5, "", "", "", "", "");
                        } else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), brandList.get(4).getAdvlinkpath(), getString(R.string.bf), "", "");
                    } else
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), "", getString(R.string.bf), "", "");
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * The back-to-top button is shown only after scrolling past half the scroll view's height.
     * With a height of 1200, t=601 shows it and t=600 hides it.
     */
    private void initBackToTop(View view) {
        final ExScrollView scrollView = (ExScrollView) view.findViewById(R.id.uP);
        scrollView.setOnScrollChangedListener(new ExScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                if (t > (scrollView.getHeight() / 2)) {
                    backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    backToTopButton.setVisibility(View.GONE);
                }
            }
        });

        // The scroll listener above reads this field only when a scroll happens, which is after
        // this assignment, so the order of the two setups is fine.
        backToTopButton = (ImageButton) view.findViewById(R.id.ie);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // scrollTo jumps to the top at once, without animating.
                scrollView.scrollTo(0, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * The touch listener returns true for every event, so the EditText never takes focus or raises
     * the keyboard; lifting the finger opens the search screen instead.
     */
    private void initSearchBar(View view) {
        searchEdit = (EditText) view.findViewById(R.id.tu);
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ActivityNavigator.startSearch(getActivity(), null);
                }
                return true;
            }
        });

        // filmAdvLinkPath is read at tap time, so the link shown matches the latest film
        // advertisement applied.
        filmAdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                ActivityNavigator.startActProductDetailWithScan(getActivity(), filmAdvLinkPath, getString(R.string.ma), "", "");

                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Sets up two shortcuts. dw switches MainActivity to ClassifyFragment, and uR starts the
     * scanning CaptureActivity.
     */
    private void initShortcutButtons(View view) {
        view.findViewById(R.id.dw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                mainActivity.showFragment(ClassifyFragment.class, true);

                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.findViewById(R.id.uR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);

                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * While a finger drags on the banner, refreshLayout is disabled so the drag is not also taken
     * as a pull-down. Up or cancel enables it again, and returning false leaves the touch for the
     * banner to handle.
     */
    private void initBannerView(View view) {
        bannerView = (BannerView) view.findViewById(R.id.aW);
        bannerView.setOnPageTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void updateBannerList(List<BannerInfo> list) {

    }

    /**
     * The first call creates the adapter and its click listener; later calls only replace its
     * banners. Either way the adapter is set on bannerView again and notified.
     */
    private void setupBannerAdapter(List<BannerInfo> list) {
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter2(getActivity(), list);
            bannerAdapter.setOnBannerClickListener(new BannerAdapter2.BannerClickListener() {
                @Override
                public void onBannerClick(BannerInfo info) {
                    if (info != null) {
                        if (info.getAdvlinkpath().contains("") && info.getAdvlinkpath().contains("qgDetail.html")) {
                            // Banners linking to qgDetail.html open the product detail and those
                            // linking to goodDetail.html open the goods detail, both using the
                            // first query parameter's value. For example,
                            // "goodDetail.html?id=88&from=x" gives 88; any other link opens as a
                            // web page.
                            String id = (info.getAdvlinkpath().split("\\?")[1]).split("&")[0].split("=")[1];
                            ActivityNavigator.startActProductDetail(getActivity(), id, "");
                        } else if (info.getAdvlinkpath().contains("goodDetail.html") && info.getAdvlinkpath().contains("")) {
                            String goodsId = (info.getAdvlinkpath().split("\\?")[1]).split("&")[0].split("=")[1];
                            ActivityNavigator.startGoodsDetail(getActivity(), goodsId);
                        } else
                            ActivityNavigator.startActProductDetailWithScan(getActivity(), info.getAdvlinkpath(), getActivity().getResources().getString(R.string.ak), "", "");
                        Log.i("onBannerclick", info.getAdvlinkpath());
                    }

                }
            });
        } else {
            bannerAdapter.setBanners(list);
        }
        bannerView.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter starts from hotsaleList, which is still null at this point; bindHotsales
     * supplies the real list later.
     */
    private void initHotsaleGrid(View view) {
        hotsalePager = (ViewGroupPager) view.findViewById(R.id.iy);

        hotsaleAdapter = new HotSellerRecommendAdapter(getActivity(), hotsaleList);
        hotsalePager.setAdapter(hotsaleAdapter);

        hotsalePager.setOnItemClickListener(new ViewGroupPager.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Until applyHomeData stores a non-empty list, taps are ignored. The position
                // indexes the same list that bindHotsales passed to the adapter.
                if (hotsaleList != null) {
                    String productId = hotsaleList.get(pos).getId();
                    Intent intent = new Intent();
                    intent.setClass(mainActivity, GoodsDetailActivity.class);
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Both the one-buy layout and view oy open the panic-buying area, so a tap anywhere in the
     * section goes to the same place.
     */
    private void initOneBuyViews(View view) {
        oneBuyTitleText = (TextView) view.findViewById(R.id.l);
        oneBuyStatusText = (TextView) view.findViewById(R.id.m);
        oneBuyLayout = (LinearLayout) view.findViewById(R.id.oz);

        countDownView = (CountDownView) view.findViewById(R.id.ow);
        flashSaleImage = (ImageView) view.findViewById(R.id.ox);
        oneBuyTexts = new TextView[3];
        oneBuyTexts[0] = (TextView) view.findViewById(R.id.oB); // one-buy product title
        oneBuyTexts[1] = (TextView) view.findViewById(R.id.oC); // current price
        oneBuyTexts[2] = (TextView) view.findViewById(R.id.oA); // old price

        oneBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                ActivityNavigator.startPanicBuyingArea(getActivity());

                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.oy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                ActivityNavigator.startPanicBuyingArea(getActivity());

                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Finds four templates and makes this fragment their button listener. Each template's view id
     * later picks its module in moduleForViewId, and bindLifeInfos fills images in this same array
     * order.
     */
    private void initLifeTemplates(View view) {
        lifeTemplates = new PaiWoShengHuoGuanTemplate[4];
        lifeTemplates[0] = (PaiWoShengHuoGuanTemplate) view.findViewById(R.id.if__2);
        lifeTemplates[1] = (PaiWoShengHuoGuanTemplate) view.findViewById(R.id.pS);
        lifeTemplates[2] = (PaiWoShengHuoGuanTemplate) view.findViewById(R.id.fH);
        lifeTemplates[3] = (PaiWoShengHuoGuanTemplate) view.findViewById(R.id.uo);
        for (PaiWoShengHuoGuanTemplate lifeTemplate : lifeTemplates) {
            lifeTemplate.setOnClickListener(this);
        }
    }

    /**
     * Restarts the banner's scheduled scrolling each time the fragment resumes; onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        bannerView.scheduleScroll(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopAutoScroll();
    }

    /**
     * Hiding or showing a fragment through a transaction does not call onPause or onResume, so
     * banner scrolling has to be stopped and started here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            bannerView.stopAutoScroll();
        } else {
            bannerView.scheduleScroll(3000);
        }
    }

    /**
     * Maps a template's view id to its module. An unknown id is logged and falls back to
     * HOME_FUNITURE_LIFE, the initial value.
     */
    private PaiWoShengHuoGuanModule moduleForViewId(int viewId) {
        PaiWoShengHuoGuanModule module = PaiWoShengHuoGuanModule.HOME_FUNITURE_LIFE;
        switch (viewId) {
            case R.id.if__2:
                module = PaiWoShengHuoGuanModule.HOME_FUNITURE_LIFE;
                break;
            case R.id.pS:
                module = PaiWoShengHuoGuanModule.PESONAL_MAKEUP;
                break;
            case R.id.fH:
                module = PaiWoShengHuoGuanModule.DEGITAL_APPLIANCES;
                break;
            case R.id.uo:
                module = PaiWoShengHuoGuanModule.FOOD_SNACKS;
                break;
            default:
                Logger.getInstance().d(TAG, "invalid module id");
                break;
        }
        return module;
    }

    /**
     * Chooses a tag from the template's module and the button index, where indexes above 2 share
     * the last branch, then opens the shopping list with that tag.
     */
    @Override
    public void onButtonClick(int viewId, int buttonIndex) {
        String tag = "";
        PaiWoShengHuoGuanModule module = moduleForViewId(viewId);
        if (module == PaiWoShengHuoGuanModule.HOME_FUNITURE_LIFE) {
            if (buttonIndex == 0) {
                tag = "";
            } else if (buttonIndex == 1) {
                tag = "";
            } else if (buttonIndex == 2) {
                tag = "";
            } else {
                tag = "";
            }
        } else if (module == PaiWoShengHuoGuanModule.PESONAL_MAKEUP) {
            if (buttonIndex == 0) {
                tag = "";
            } else if (buttonIndex == 1) {
                tag = "";
            } else if (buttonIndex == 2) {
                tag = "";
            } else {
                tag = "";
            }
        } else if (module == PaiWoShengHuoGuanModule.DEGITAL_APPLIANCES) {
            if (buttonIndex == 0) {
                tag = "";
            } else if (buttonIndex == 1) {
                tag = "";
            } else if (buttonIndex == 2) {
                tag = "";
            } else {
                tag = "";
            }
        } else {
            if (buttonIndex == 0) {
                tag = "";
            } else if (buttonIndex == 1) {
                tag = "";
            } else if (buttonIndex == 2) {
                tag = "";
            } else {
                tag = "";
            }
        }
        ActivityNavigator.startShoppingList(getActivity(), tag, "", "", "", "", "", "");
    }

    /**
     * A null or empty lifeInfos skips the lookup and opens the shopping list with the initial tag.
     * A non-empty list of fewer than four entries returns without navigating. Otherwise the module
     * picks entry 0 to 3 in module order.
     */
    @Override
    public void onIconClick(int viewId) {
        String tag = "";
        PaiWoShengHuoGuanModule module = moduleForViewId(viewId);
        if (!ObjectHelper.isEmptyList(lifeInfos)) {
            if (lifeInfos.size() < 4) {
                return;
            }
            if (module == PaiWoShengHuoGuanModule.HOME_FUNITURE_LIFE) {
                LifeInfo lifeInfo = lifeInfos.get(0);
                if (lifeInfo != null) {
                    tag = "";
                }
            } else if (module == PaiWoShengHuoGuanModule.PESONAL_MAKEUP) {
                LifeInfo lifeInfo = lifeInfos.get(1);
                if (lifeInfo != null) {
                    tag = "";
                }
            } else if (module == PaiWoShengHuoGuanModule.DEGITAL_APPLIANCES) {
                LifeInfo lifeInfo = lifeInfos.get(2);
                if (lifeInfo != null) {
                    tag = "";
                }
            } else {
                LifeInfo lifeInfo = lifeInfos.get(3);
                if (lifeInfo != null) {
                    tag = "";
                }
            }
        }
        ActivityNavigator.startShoppingList(getActivity(), tag, "", "", "", "", "", "");
    }

    /* Category Links */
    public void initCategoryLinks(View view) {
        // Every child of rows rl and rm shares one CategoryClickListener, which dispatches on the
        // child's id; a child whose id matches no case only records the click trace.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.rl);
        CategoryClickListener onClickListener = new CategoryClickListener();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setOnClickListener(onClickListener);
        }

        layout = (LinearLayout) view.findViewById(R.id.rm);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setOnClickListener(onClickListener);
        }
    }

    /**
     * re and rd open their recommendation links only when StringUtils accepts them as http urls,
     * so taps before applyHomeData sets them do nothing. rh depends on login state, and rf
     * switches to PersonFragment.
     */
    @NBSInstrumented
    private class CategoryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.rb:
                    ActivityNavigator.startBrandShow(getActivity());
                    break;

                case R.id.rg:
                    ActivityNavigator.startHotTopic(getActivity());
                    break;

                case R.id.ra:
                    ActivityNavigator.startBank(getActivity());
                    break;

                case R.id.re:
                    if (StringUtils.isHttpUrl(recomLink1)) {
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), recomLink1, getString(R.string.mb), "", "");
                    }
                    break;
                case R.id.rd:
                    if (StringUtils.isHttpUrl(recomLink2)) {
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), recomLink2, getString(R.string.mc), "", "");
                    }
                    break;
                case R.id.rh:
                    UserInfo info = AppPrefs.getUserInfo(getActivity());
                    boolean isLogin = false;
                    // Being logged in means stored user info exists and has a non-empty user id;
                    // otherwise the list filter opens with -1.
                    if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                        isLogin = true;
                    }
                    if (isLogin) {
                        ActivityNavigator.startGainPb(getActivity());
                    } else {
                        ActivityNavigator.startListFilter(getActivity(), -1);
                    }
                    break;

                case R.id.rf:
                    mainActivity.showFragment(PersonFragment.class, true);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * After this, getView returns null, which applyHomeData checks before touching the bound
     * fields that unbind has just cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * With network available, the reply is handled on callbacks: a result of "0" is cached and
     * applied, and a failure falls back to the cache. Without network, the cache is applied
     * straight away. Every path ends the refresh indicator.
     */
    public void loadHomeData() {
        if (DeviceInfo.isNetworkAvailable(getActivity())) {
            AppContext.getInstance().getPolicy().getHomeDataList(getActivity(), new FastJsonTextHttpResponse(HomeDataList.class) {

                @Override
                public void onParsed(int resultCode, Object entity) {
                    onHomeDataLoaded(resultCode, (HomeDataList) entity);
                }

                public void onHomeDataLoaded(int resultCode, HomeDataList response) {

                    Logger.getInstance().log("url", "");
                    // The refresh indicator is turned off before the result check, so it also
                    // stops for a non-"0" result.
                    HomePageFragment.this.setRefreshing(false);
                    if (response != null && "0".equals(response.getResult())) {
                        HomeListStore.saveHomeList(mainActivity, JSON.toJSONString(response));
                        applyHomeData(response.getResultInfo());
                    }
                    // The base class handling runs after this fragment has cached and applied the
                    // data.
                    super.onParsed(resultCode, response);
                }

                @Override
                public void handleFailure(int statusCode, Throwable throwable) {
                    HomePageFragment.this.setRefreshing(false);
                    Logger.getInstance().log("url", "");
                    // The failure path reads the last cached text. When nothing usable is there,
                    // applyHomeData receives null and returns without changing the screen.
                    String data = HomeListStore.loadHomeList(mainActivity);
                    HomeDataList homeList = JSON.parseObject(data, HomeDataList.class);
                    applyHomeData(homeList);
                    Logger.getInstance().log("loadHomeData", throwable.toString());
                    super.handleFailure(statusCode, throwable);
                }
            });
        } else {
            // Offline, the cached data is applied in the same call and refreshing is stopped right
            // after.
            Logger.getInstance().log("net", "");
            String data = HomeListStore.loadHomeList(mainActivity);
            applyHomeData(JSON.parseObject(data, HomeDataList.class));
            setRefreshing(false);
        }

    }

    private void applyHomeData(HomeDataList homeList) {
        // A reply that comes after the view is gone has nothing to show on.
        if (homeList == null || getView() == null)
            return;

        // Each section is replaced only when the reply carries data for it, so sections absent
        // from a reply keep showing what they had before.
        if (!ObjectHelper.isEmptyList(homeList.getBannerList())) {
            setupBannerAdapter(homeList.getBannerList());
        }
        if (homeList.getOneBuy() != null) {
            // resetCountDown runs before bindOneBuy so that ticks queued for the previous one-buy
            // data are removed and the state restarts at 0.
            oneBuy = homeList.getOneBuy();
            if (oneBuy != null) {
                // start tick of OneBuy
                resetCountDown();
                bindOneBuy(oneBuy);
            }
        }
        if (!ObjectHelper.isEmptyList(homeList.getBrandList())) {
            brandList = homeList.getBrandList();
            bindBrands(brandList);
        }
        if (!ObjectHelper.isEmptyList(homeList.getHotsaleList())) {
            hotsaleList = homeList.getHotsaleList();
            bindHotsales(hotsaleList);
        }
        if (!ObjectHelper.isEmptyList(homeList.getLifeList())) {
            lifeList = homeList.getLifeList();
            bindLifeInfos(lifeList);
        }
        // Called even with no broadcast list because bindLiveInfo checks for an empty list itself.
        bindLiveInfo(homeList.getDirectbroadcastList());
        if (homeList.getAuctionAct() != null) {
            auctionActs = homeList.getAuctionAct();
            bindAuctionInfos(auctionActs);
        }
        if (homeList.getFilmadv() != null) {
            filmAdvImagePath = homeList.getFilmadv().getAdvimagepath();
            filmAdvLinkPath = homeList.getFilmadv().getAdvlinkpath();
            ImageLoader.getInstance().displayImage("" + filmAdvImagePath, filmAdvImage, ImageOptions.defaultOptions());
        }
        if (homeList.getRecomList() != null) {
            List<BannerInfo> recomList = homeList.getRecomList();
            // Recommendation links are taken only when exactly two entries arrive; any other count
            // leaves recomLink1 and recomLink2 unchanged.
            if (recomList != null && recomList.size() == 2) {
                BannerInfo recom1 = recomList.get(0);
                BannerInfo recom2 = recomList.get(1);
                if (recom1 != null) {
                    recomLink1 = recom1.getAdvlinkpath();
                }
                if (recom2 != null) {
                    recomLink2 = recom2.getAdvlinkpath();
                }
            }
        }
    }

    /**
     * These fields are package-private so the ViewBinder in the same package can assign them in
     * bind and clear them in unbind.
     */
    @Bind(R.id.kE)
    TextView liveMoreText; //更多直播

    @Bind(R.id.sC)
    RelativeLayout liveCoverLayout; //直播封面

    @Bind(R.id.jP)
    CircleImageViews liveLogoImage; //直播logo

    @Bind(R.id.xA)
    TextView liveSupplierText; //直播供应商

    @Bind(R.id.yw)
    TextView watchNumberText; //看到的人数

    @Bind(R.id.kU)
    LinearLayout liveEndLayout; //直播结束状态

    @Bind(R.id.xB)
    TextView liveThemeText; //直播主题

    @Bind(R.id.kZ)
    LinearLayout lookLiveLayout;//查看直播

    @Bind(R.id.xz)
    TextView liveStatusText; //直播状态

    @Bind(R.id.xx)
    TextView liveStartTimeText; //直播开始时间

    @Bind(R.id.lV)
    LinearLayout liveStatusLayout; //直播状态layout

    @Bind(R.id.xy)
    TextView liveStateBackText; //直播状态返回

    @Bind(R.id.jQ)
    ImageView livingStateImage; //状态图片

    @Bind(R.id.kX)
    LinearLayout livingStatusLayout; //直播进行中的状态

    @Bind(R.id.jL)
    ImageView liveCoverImage; //直播中的封面图片

    /**
     * First broadcast of the last non-empty list; onClick reads its watch url for the cover image.
     */
    private DirectbroadcastInfo liveInfo;

    /**
     * Only the first broadcast is shown. Status 0 shows the end layout and status text, 1 shows
     * the living layout with the watch count, and 2 shows the start time; any other status only
     * updates images, supplier and theme.
     */
    private void bindLiveInfo(List<DirectbroadcastInfo> infos) {
        if (!ObjectHelper.isEmptyList(infos)) {
            liveInfo = infos.get(0);
            ImageLoader.getInstance().displayImage(liveInfo.getCover_image(), liveCoverImage, ImageOptions.defaultOptions());
            ImageLoader.getInstance().displayImage(liveInfo.getLogo(), liveLogoImage, ImageOptions.defaultOptions());
            liveSupplierText.setText(liveInfo.getSupplier());
            liveThemeText.setText(liveInfo.getTheme());

            if (liveInfo.getLive_status() == 0) {
                liveEndLayout.setVisibility(View.VISIBLE);
                liveStatusText.setVisibility(View.VISIBLE);
                liveStatusText.setText(getResources().getString(R.string.hh));
            } else if (liveInfo.getLive_status() == 1) { // 直播中
                livingStatusLayout.setVisibility(View.VISIBLE);
                liveStatusText.setVisibility(View.VISIBLE);
                liveStatusText.setText(getResources().getString(R.string.hi));
                liveStatusText.setTextColor(getResources().getColor(R.color.fc));
                liveStatusText.setBackgroundResource(R.drawable.hr);
                watchNumberText.setText(liveInfo.getWatch_number());
            } else if (liveInfo.getLive_status() == 2) { //未开始
                liveStatusLayout.setVisibility(View.VISIBLE);
                liveStartTimeText.setText(liveInfo.getStart_time());
            }
        }

    }

    /* Auction Images and Texts */
    @SuppressLint("ResourceAsColor")
    private void bindAuctionInfos(final AuctionActInfos auctionActInfos) {
        if (auctionImages == null) {
            auctionImages = new ImageView[3];
        }

        // Slot 0 shows the auctionone product with its name and price, and slots 1 to 3 show the
        // advertisement images of acts 5, 6 and 7, matching the mapping in AuctionClickListener.
        // The backgrounds of slots 1 to 3 are set even when their act is missing.
        if (auctionActInfos != null) {
            AuctionOne auctionOne = auctionActInfos.getAuctionone();
            AuctionActInfo auction1 = auctionActInfos.getAuctionAct_5();
            AuctionActInfo auction2 = auctionActInfos.getAuctionAct_6();
            AuctionActInfo auction3 = auctionActInfos.getAuctionAct_7();

            if (auctionOne != null) {
                auctionTexts[0].setText(auctionOne.getProductname());

                // The price text is a string-resource prefix followed by the formatted price.
                // Double.parseDouble throws on a null or non-numeric price, and nothing here
                // catches it.
                String price = getString(R.string.ic);
                price += StringUtils.formatPrice(Double.parseDouble(auctionOne
                        .getPrice()));
                auctionTexts[1].setText(price);

                ImageLoader.getInstance().displayImage(auctionOne.getPicture(), auctionImages[0], ImageOptions.optionsForResource(R.mipmap.ch));
                auctionImages[0].setBackgroundResource(R.color.fc);
            }
            if (auction1 != null) {
                ImageLoader.getInstance().displayImage("" + auction1.getAdvimagepath(),
                        auctionImages[1], ImageOptions.optionsForResource(R.mipmap.ch));
            }
            auctionImages[1].setBackgroundResource(R.color.fc);
            auctionImages[1].setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (auction2 != null) {
                ImageLoader.getInstance().displayImage("" + auction2.getAdvimagepath(),
                        auctionImages[2], ImageOptions.optionsForResource(R.mipmap.ch));
            }
            auctionImages[2].setBackgroundResource(R.color.fc);
            if (auction3 != null) {
                ImageLoader.getInstance().displayImage("" + auction3.getAdvimagepath(),
                        auctionImages[3], ImageOptions.optionsForResource(R.mipmap.ch));
            }
            auctionImages[3].setBackgroundResource(R.color.fc);

        }

    }

    /* Home living images */
    private void bindLifeInfos(List<LifeInfo> _lifeInfos) {
        // Stores the list for onIconClick, then finds image iL inside each of the four templates.
        // With fewer than four entries only the backgrounds are set and no images load.
        lifeInfos = _lifeInfos;
        lifeImages = new ImageView[4];
        if (lifeTemplates == null) {
            lifeTemplates = new PaiWoShengHuoGuanTemplate[4];
        }
        lifeImages[0] = (ImageView) lifeTemplates[0]
                .findViewById(R.id.iL);
        lifeImages[1] = (ImageView) lifeTemplates[1]
                .findViewById(R.id.iL);
        lifeImages[2] = (ImageView) lifeTemplates[2]
                .findViewById(R.id.iL);
        lifeImages[3] = (ImageView) lifeTemplates[3]
                .findViewById(R.id.iL);
        for (int i = 0; i < lifeImages.length; i++) {
            lifeImages[i].setBackgroundResource(R.color.fc);
        }
        if (_lifeInfos.size() < 4) {
            return;
        }
        // Images are not loaded in list order. Template 0 shows entry 2, template 1 entry 1,
        // template 2 entry 3 and template 3 entry 0.
        ImageLoader.getInstance().displayImage("" + _lifeInfos.get(2).getAdvimagepath(),
                lifeImages[0], ImageOptions.defaultOptions());

        ImageLoader.getInstance().displayImage("" + _lifeInfos.get(1).getAdvimagepath(),
                lifeImages[1], ImageOptions.defaultOptions());

        ImageLoader.getInstance().displayImage("" + _lifeInfos.get(3).getAdvimagepath(),
                lifeImages[2], ImageOptions.defaultOptions());

        ImageLoader.getInstance().displayImage("" + _lifeInfos.get(0).getAdvimagepath(),
                lifeImages[3], ImageOptions.defaultOptions());
    }

    /* Hot sale Grid Images */
    private void bindHotsales(List<HotsaleInfo> _hotsales) {

        // The adapter normally exists from initHotsaleGrid. Either way it gets the new list and
        // its own notifyDataChanged redraws the pager.
        if (hotsaleAdapter == null) {
            hotsaleAdapter = new HotSellerRecommendAdapter(getActivity(), _hotsales);
        }

        hotsaleAdapter.setHotsales(_hotsales);
        hotsaleAdapter.notifyDataChanged();
    }

    /* Brand Images */
    private void bindBrands(List<BrandInfo> brands) {
        // Fills at most five slots, bounded by both 5 and the list size, so three brands fill
        // slots 0 to 2 and leave slots 3 and 4 as they were.
        if (brands != null) {
            brandList = brands;
            for (int i = 0; i < 5 && i < brands.size(); i++) {
                BrandInfo brandInfo = brands.get(i);
                if (brandInfo != null) {
                    ImageLoader.getInstance().displayImage(brandInfo.getAdvimagepath() + "",
                            brandImages[i], ImageOptions.optionsForResource(R.mipmap.ch));
                }
                brandImages[i].setBackgroundResource(R.color.fc);
                brandImages[0].setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

    }

    /* One-Buy */
    private void updateOneBuyStatus() {
        // Shows one of three status strings for states 0, 1 and 2; any other value leaves the
        // current text.
        switch (countDownState) {
            case 0:
                oneBuyStatusText.setText(R.string.fw);
                break;
            case 1:
                oneBuyStatusText.setText(R.string.fv);
                break;
            case 2:
                oneBuyStatusText.setText(R.string.fZ);
                break;
            default:
                break;
        }
    }

    /**
     * Clearing all queued messages stops pending ticks. lastTickTime of 0 then keeps
     * onCountDownTick from advancing time until bindOneBuy runs again.
     */
    private void resetCountDown() {
        // reset timer
        countDownState = 0;
        lastTickTime = 0;
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Advances the stored server date by the real time elapsed since the last bind, then rebinds,
     * which schedules the next tick. When state 2 is reached or oneBuy or the handler is missing,
     * it resets instead, and ticking stops.
     */
    private void onCountDownTick() {
        if (oneBuy != null && tickHandler != null && countDownState < 2) {
            // tick serverdate of oneBuy
            if (lastTickTime != 0) {
                long serverTime = StringUtils.parseTimestamp(
                        oneBuy.getServerdate(), dateFormatPattern);
                // Elapsed realtime is used because it does not jump when the device clock changes.
                // For example, server date 10:00:00, lastTickTime 1,000,000 and now 1,300,000 adds
                // 300,000 ms, giving 10:05:00.
                serverTime += SystemClock.elapsedRealtime() - lastTickTime;
                oneBuy.setServerdate(StringUtils.formatTimestamp(serverTime,
                        dateFormatPattern));

                // update timer
                bindOneBuy(oneBuy);
            }
        } else {
            // reset timer
            resetCountDown();
        }
    }

    /**
     * Queues one delayed message per call. The handler is created on first use and binds to the
     * calling thread's Looper, so this must run on the main thread for the views it updates.
     */
    private void scheduleTick() {
        // start timer
        if (tickHandler == null) {
            tickHandler = new TickHandler(this);
        }
        tickHandler.sendMessageDelayed(tickHandler.obtainMessage(),
                TICK_INTERVAL_MS);
    }

    /**
     * Returns without changing the display when any date fails to parse to a positive value or the
     * end comes before the begin. The TreeSet holds only future dates in ascending order for
     * CountDownView, and a begin equal to the end collapses into one entry.
     */
    private void bindOneBuy(OneBuy oneBuy) {
        if (oneBuy != null) {
            long serverdate = StringUtils.parseTimestamp(
                    oneBuy.getServerdate(), dateFormatPattern);
            long begindate = StringUtils.parseTimestamp(oneBuy.getBegindate(),
                    dateFormatPattern);
            long enddate = StringUtils.parseTimestamp(oneBuy.getEnddate(),
                    dateFormatPattern);
            if (serverdate <= 0 || begindate <= 0 || enddate <= 0
                    || enddate < begindate) {
                return;
            }

            // ticking record
            lastTickTime = SystemClock.elapsedRealtime();

            TreeSet<Long> timeSet = new TreeSet<Long>();
            // For begin 10:00 and end 12:00, a server time of 09:00 gives {10:00, 12:00} and state
            // 0, 11:00 gives {12:00} and state 1, and 13:00 gives an empty set and state 2.
            if (serverdate < begindate) {
                timeSet.add(begindate); // add begin date
            }
            if (serverdate < enddate) {
                timeSet.add(enddate); // add end date
            }
            switch (timeSet.size()) {
                case 0:
                    countDownState = 2;
                    break;
                case 1:
                    countDownState = 1;
                    break;
                case 2:
                    countDownState = 0;
                    break;
                default:
                    break;
            }
            updateOneBuyStatus();

            // A tick is scheduled only while some date is still ahead; once both have passed,
            // ticking stops.
            if (timeSet.size() > 0) {
                // start timer
                scheduleTick();
            }

            countDownView.setPendingTimes(serverdate, timeSet);
            // Each finished countdown moves the state one step forward, for example from 0 to 1
            // when the begin time is reached, and never past 2.
            countDownView
                    .setOnCountDownListener(new CountDownView.CountDownListener() {

                        @Override
                        public void onFinish() {
                            countDownState++;
                            if (countDownState > 2) {
                                countDownState = 2;
                            }
                            updateOneBuyStatus();
                        }
                    });
            countDownView.start();

            String url = oneBuy.getPicture();
            ImageLoader.getInstance().displayImage(url, flashSaleImage, ImageOptions.optionsForResource(R.mipmap.ch));
            flashSaleImage.setBackgroundResource(R.color.fc);

            String productName = oneBuy.getProductname();
            oneBuyTexts[0].setText(productName);

            String price = "" + oneBuy.getPrice();
            // Sizes of 15.3sp and 18.6sp are converted to pixels for the current display. The
            // price's first character gets the small size and the rest the large size.
            int smallSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 15.3f,
                    DeviceInfo.getDisplayMetrics(getActivity()));
            int largeSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 18.6f,
                    DeviceInfo.getDisplayMetrics(getActivity()));
            SpannableStringBuilder spanText = new SpannableStringBuilder(price);
            spanText.setSpan(new AbsoluteSizeSpan(smallSize), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(largeSize), 1, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oneBuyTexts[1].setText(spanText);

            oneBuyTexts[2].setText(getActivity().getString(R.string.ic) + oneBuy.getMarketprice());
            // Striking through via the paint marks the market price as the old price next to the
            // current one.
            oneBuyTexts[2].getPaint().setStrikeThruText(true);

        }
    }

    /**
     * Being static and holding only a weak reference, queued tick messages do not keep a destroyed
     * fragment alive. Once the fragment is gone or has no oneBuy, the handler empties its own
     * queue.
     */
    private static class TickHandler extends Handler {
        public WeakReference<HomePageFragment> fragmentRef;

        public TickHandler(HomePageFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.oneBuy != null) {
                fragment.onCountDownTick();
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Reloads the home data.
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same load path, including the offline cache fallback.
        loadHomeData();
    }

    /**
     * Switches on resultCode rather than requestCode. 76, 77 and 78 select the classify, cart and
     * person fragments, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        }
    }

    @Override
    public <T> void onDataChanged(T data) {
        super.onDataChanged(data);
    }

    /**
     * Stops the countdown and drops queued ticks so that nothing updates views after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownView.stop();
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

}
