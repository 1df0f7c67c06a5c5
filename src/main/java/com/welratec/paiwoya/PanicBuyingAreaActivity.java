/*
 * Lists the current and next panic-buy rounds and keeps a per-second countdown against the
 * server's clock. onCreate builds the list with its header and footer, then loadContent asks for
 * the rounds, and BerserkCallback passes them to showContent. showContent builds allItems as a
 * type-0 title row, the current round's goods, a type-1 title row and the next round's goods, with
 * every goods row as type 2. serverTime comes from the first current item, and a scheduler thread
 * advances it by one second per tick, posting to PanicBuyingHandler on the main thread. onStop
 * stops the ticks and stores an elapsed-realtime stamp; onResume adds the time away and restarts
 * the ticks.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.adapter.PanicbuyingListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.entity.BerserkContent;
import com.welratec.paiwoya.entity.BerserkResult;
import com.welratec.paiwoya.fragment.HomePageFragment;
import com.welratec.paiwoya.log.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PanicBuyingAreaActivity extends BaseActivity implements View.OnClickListener {
    TextView countdownView;
    private ListView listView;
    private Button buyButton;
    private View headerView;
    private View footerView;
    private LinearLayout footerImagesLayout;
    LinearLayout headerLayout;
    private ImageView uniformPriceImage;
    private ImageView bestSalesImage;
    PanicbuyingListAdapter adapter;
    /**
     * Replaced by each reply's current round; its first item supplies the server time, the
     * countdown end and the share text.
     */
    List<ActUntilInfo> actNowList = new ArrayList<ActUntilInfo>();
    private List<ActUntilInfo> actNextList = new ArrayList<ActUntilInfo>();
    /**
     * Rows in adapter order, without the list header; row clicks index into it after subtracting
     * the header count.
     */
    List<ActUntilInfo> allItems;
    private BerserkResult berserkResult;
    private boolean firstResume = true;
    /**
     * Set once initList has built the adapter; ticks that arrive before that are dropped.
     */
    boolean initialized;
    /** While the rounds are being asked for; the rows of a round that ends ask at the same tick. */
    boolean loading;
    private ScheduledExecutorService scheduler;
    /**
     * Server clock in milliseconds, 0 until a reply with a current round arrives; advanced by 1000
     * per tick and by the time stopped on each resume.
     */
    long serverTime;

    Handler handler = new PanicBuyingHandler(this);

    private void showContent(BerserkContent content) {
        AppSession.getInstance().log("resultresult",""+content);
        if(content != null) {
            actNowList = content.getActNowList();
            if(!ObjectHelper.isEmptyList(actNowList)) {
                // Server time is read only from the first current item; with no current round
                // serverTime keeps its old value, which is still 0 on the first load, so the
                // countdown below does not start.
                serverTime = StringUtils.parseTimestamp(actNowList.get(0).getServerdate(),HomePageFragment.dateFormatPattern);
                for(int i=0; i<actNowList.size(); i++) {
                    // Current goods take the group name from R.string.kd; next-round goods get an
                    // empty one.
                    actNowList.get(i).setGroupname(getString(R.string.kd));
                    actNowList.get(i).setType(2);
                    allItems.add(actNowList.get(i));
                }
            }
            // The type-1 title row is added even when the next round is empty; in that case
            // display mode 0 tells the adapter there is no next round.
            ActUntilInfo untilInfo = new ActUntilInfo();
            untilInfo.setType(1);//设置下一轮抢购标识标题
            untilInfo.setGroupname("");
            allItems.add(untilInfo);
            actNextList = content.getActNextList();
            if(!ObjectHelper.isEmptyList(actNextList)) {
                for(int i=0; i<actNextList.size(); i++) {
                    actNextList.get(i).setGroupname("");
                    actNextList.get(i).setType(2);
                    allItems.add(actNextList.get(i));
                }
            }else{
                /**
                 * 如果没有下一轮抢购
                 */
                adapter.setDisplayMode(0);
            }
            AppSession.getInstance().log("actsize", "" + allItems.size());
            for(int i=0; i<allItems.size(); i++){
                AppSession.getInstance().log("actitem", allItems.get(i).getGroupname());
            }
            if(adapter == null) {
                adapter = new PanicbuyingListAdapter(this,actNowList);
            }
            // The adapter switches to the new allItems only here, so during a load it keeps
            // drawing the previous list.
            adapter.setActList(allItems);
            adapter.notifyDataSetChanged();

            berserkResult = content.getResultInfo();
            if(berserkResult != null && !"".equals(berserkResult)){
                if (berserkResult.getBestsales() !=null) {
                    // The footer is added at most once across reloads, and only when a best-sales
                    // entry exists.
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footerView);
                    }
                    String bestsales = berserkResult.getBestsales().getAdvimagepath();
                    ImageLoader.getInstance().displayImage("" + bestsales, bestSalesImage, ImageOptions.optionsForResource(R.drawable.icon169));
                }
                if (berserkResult.getUniformprice() !=null) {
                    String uniformprice = berserkResult.getUniformprice().getAdvimagepath();
                    ImageLoader.getInstance().displayImage("" + uniformprice, uniformPriceImage, ImageOptions.optionsForResource(R.drawable.icon169));
                }
            }else{
                // Without a result block, both footer images are hidden.
                bestSalesImage.setVisibility(View.GONE);
                uniformPriceImage.setVisibility(View.GONE);
            }

            // The countdown starts only once a server time exists; startCountdown ignores repeat
            // calls while a scheduler is running.
            if(serverTime!=0){
                adapter.setCurrentTime(serverTime);
                adapter.notifyDataSetChanged();
                startCountdown();
            }
        }
    }

    private void initList() {
        // Header and footer are inflated without a parent; the footer is attached later, in
        // showContent.
        headerView = LayoutInflater.from(this).inflate(R.layout.panic_buying_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.panic_buying_tail, null);
        initFooter();
        listView.addHeaderView(headerView);
        allItems = new ArrayList<ActUntilInfo>();
        adapter = new PanicbuyingListAdapter(this,actNowList);
        initialized = true;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PanicScrollListener(this));
        listView.setOnItemClickListener(new PanicItemClickListener(this));
    }

    private void initFooter() {
        uniformPriceImage = (ImageView) footerView.findViewById(R.id.price_uniform_price_img);
        bestSalesImage = (ImageView) footerView.findViewById(R.id.price_best_sale_img);
        footerImagesLayout = (LinearLayout) footerView.findViewById(R.id.footer_price_top_layout);

        uniformPriceImage.setOnClickListener(this);
        bestSalesImage.setOnClickListener(this);
        footerImagesLayout.setOnClickListener(this);
    }

    private void loadContent() {
        // Stops refresh from stacking requests; cleared by BerserkCallback on a reply or a
        // failure, or at once when there is no network.
        loading = true;
        // A new list: the shown one stays with the adapter until the rounds come.
        allItems = new ArrayList<ActUntilInfo>();
        // The stored panic-buy count is cleared on every load, and onDestroy clears it too.
        AppPrefs.clearPanicBuyCount(this);
        ActUntilInfo untilInfo = new ActUntilInfo();
        untilInfo.setType(0);//设置现在抢购标识标题
        untilInfo.setGroupname("");
        // The type-0 title row always comes first, ahead of the current round.
        allItems.add(untilInfo);
        if (DeviceInfo.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi().getBerserkContent(this,
                    "1.00", new BerserkCallback(this,
                            BerserkContent.class));
        } else {
            loading = false;
        }
    }

    private void startCountdown() {
        if (scheduler == null) {
            // A single background thread ticks at once and then every second; shutdownNow in
            // stopCountdown cancels it, and resetting the field to null lets the next start create
            // a new one.
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new CountdownTask(this), 0, 1, TimeUnit.SECONDS);
        }
    }

    private void stopCountdown() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    @Override
    protected String[] getShareContent(int id) {
        // Shares the first current item's price, with its picture as the URL; without a current
        // round the base class's content is used.
        if (actNowList != null && actNowList.size() > 0) {
            ActUntilInfo actNowItem = actNowList.get(0);
            if (actNowItem != null) {
                String title = "#示例商城抢购专区#";
                String content = "限时抢购只要" + "#" + actNowItem.getPrice() + "#元，手慢无哦~";
                String url = actNowItem.getPicture();
                String description = getString(R.string.share_description);
                return new String[]{title, content, url, description};
            }
        }
        return super.getShareContent(id);
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        showMenuPopup(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_buying_area);
        setTitleBar(getString(R.string.panic_buying_title),
                R.drawable.back_arrow, R.drawable.setting_baike, false);
        initMenuPopup(R.id.fenxiang,R.id.setting_baike);
        listView = (ListView) findViewById(R.id.panic_buying_list);
        headerLayout = (LinearLayout) findViewById(R.id.panic_buying_header_layout);
        countdownView = (TextView) headerLayout.findViewById(R.id.panic_buying_countdown);
        buyButton = (Button) findViewById(R.id.panic_buying_buy);
        initList();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPrefs.clearPanicBuyCount(PanicBuyingAreaActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume after onCreate skips this, because serverTime is still 0; once the
        // countdown has run, every later resume enters. Example: stopped at elapsed realtime
        // 50,000 ms and resumed at 62,000 ms moves serverTime on by 12,000 ms. A stored -1 falls
        // back to the device clock.
        if (serverTime != 0 || !firstResume) {
            long lastPauseElapsedRealtime = AppPrefs.getPanicPauseTime(PanicBuyingAreaActivity.this);
            if (lastPauseElapsedRealtime != -1) {
                // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
                // changes, so the gap matches the real time away.
                long pausedMillis = SystemClock.elapsedRealtime() - lastPauseElapsedRealtime;
                serverTime += pausedMillis;
            } else {
                serverTime = System.currentTimeMillis();
            }
            startCountdown();
            firstResume = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCountdown();
        // Read back in onResume to measure how long the screen was stopped.
        AppPrefs.savePanicPauseTime(PanicBuyingAreaActivity.this, SystemClock.elapsedRealtime());
    }

    public void refresh(){
        // Ignored while a load is already in progress.
        if (!loading) {
            loadContent();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.price_uniform_price_img:
                // The uniform-price image opens a page only when a result block is present; the
                // best-sales image below opens a web page in every case, with an empty link when
                // there is no entry.
                if(berserkResult != null){
                    if (berserkResult.getUniformprice() != null) {
                        String uniformpriceLinkPath = berserkResult.getUniformprice().getAdvlinkpath();
                        ActivityNavigator.startWeb(this,uniformpriceLinkPath,"","");
                    }else{
                        ActivityNavigator.startWeb(this,"","","");
                    }
                }
                break;
            case R.id.price_best_sale_img:
                if(berserkResult != null) {
                    if (berserkResult.getBestsales() != null) {
                        String bestsalesLinkPath = berserkResult.getBestsales().getAdvlinkpath();
                        ActivityNavigator.startWeb(this, bestsalesLinkPath, "", "");
                    } else {
                        ActivityNavigator.startWeb(this, "", "", "");
                    }
                }else{
                    ActivityNavigator.startWeb(this, "", "", "");
                }
                break;
        }
        super.onClick(v);
    }

    private static class BerserkCallback extends FastJsonTextHttpResponse<BerserkContent> {
        private final PanicBuyingAreaActivity activity;

        BerserkCallback(PanicBuyingAreaActivity activity, Class<BerserkContent> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, BerserkContent obj) {
            super.onParsed(statusCode, obj);
            // loading is cleared before showContent, and on failure too, so refresh works again
            // after either outcome.
            activity.loading = false;
            activity.showContent(obj);
        }

        @Override
        public void handleFailure(int statusCode, Throwable error) {
            super.handleFailure(statusCode, error);
            activity.loading = false;
        }
    }

    /**
     * Ticks once a second off the main thread; the handler moves the clock on.
     */
    private static class CountdownTask implements Runnable {
        private final PanicBuyingAreaActivity activity;

        CountdownTask(PanicBuyingAreaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Only posts a message; every state change happens on the main thread, where the
            // handler was created along with the activity.
            activity.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Each tick moves the server clock on by a second, redraws the rows against it and shows the
     * time left in the running round.
     */
    private static class PanicBuyingHandler extends Handler {
        private final PanicBuyingAreaActivity activity;

        PanicBuyingHandler(PanicBuyingAreaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops ticks until initList has built the adapter.
            if (!activity.initialized) {
                return;
            }
            activity.serverTime += 1000;
            activity.adapter.setCurrentTime(activity.serverTime);
            activity.adapter.notifyDataSetChanged();
            if (!ObjectHelper.isEmptyList(activity.actNowList)) {
                long endTime = StringUtils.parseTimestamp(activity.actNowList.get(0).getEnddate(),
                        HomePageFragment.dateFormatPattern);
                // Example: an end time 90,000 ms after serverTime shows a duration of 90,000 ms; a
                // past end shows 0.
                long remaining = endTime - activity.serverTime;
                activity.countdownView.setText(DateUtil.formatDuration(remaining > 0 ? remaining : 0));
            }
        }
    }

    /**
     * The countdown bar over the list shows once the list header has scrolled away.
     */
    private static class PanicScrollListener implements AbsListView.OnScrollListener {
        private final PanicBuyingAreaActivity activity;

        PanicScrollListener(PanicBuyingAreaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Position 0 is the list header, so the bar is hidden only while the header is the
            // first visible row.
            activity.headerLayout.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A goods row opens the panic-buy detail; the round titles do nothing.
     */
    private static class PanicItemClickListener implements AdapterView.OnItemClickListener {
        private final PanicBuyingAreaActivity activity;

        PanicItemClickListener(PanicBuyingAreaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: with one header, position 3 is allItems index 2; positions outside
            // allItems, such as the footer, are ignored.
            int index = position - activity.listView.getHeaderViewsCount();
            if (index >= 0 && index < activity.allItems.size() && activity.allItems.get(index).getType() == 2) {
                ActUntilInfo info = activity.allItems.get(index);
                ActivityNavigator.startActProductDetail(activity, info.getId(), info.getProductname());
            }
        }
    }
}
