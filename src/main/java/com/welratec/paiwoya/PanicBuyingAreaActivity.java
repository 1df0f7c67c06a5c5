package com.welratec.paiwoya;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.adapter.PanicbuyingListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.Navigator;
import com.welratec.paiwoya.common.ImageOptions;
import com.welratec.paiwoya.common.ListUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.common.StringUtils;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.entity.BerserkContent;
import com.welratec.paiwoya.entity.BerserkResult;
import com.welratec.paiwoya.fragment.HomePageFragment;
import com.welratec.paiwoya.util.AppSession;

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
    List<ActUntilInfo> actNowList = new ArrayList<ActUntilInfo>();
    private List<ActUntilInfo> actNextList = new ArrayList<ActUntilInfo>();
    List<ActUntilInfo> allItems;
    private BerserkResult berserkResult;
    private boolean firstResume = true;
    boolean initialized;
    private ScheduledExecutorService scheduler;
    long startTime;

    Handler handler = new PanicBuyingHandler(this);

    private void showContent(BerserkContent content) {
        AppSession.getInstance().log("resultresult",""+content);
        if(content != null) {
            actNowList = content.getActNowList();
            if(!ListUtils.isEmpty(actNowList)) {
                startTime = StringUtils.toTimeMillis(actNowList.get(0).getServerdate(),HomePageFragment.DATE_FORMAT);
                for(int i=0; i<actNowList.size(); i++) {
                    actNowList.get(i).setGroupname("");
                    actNowList.get(i).setType(2);
                    allItems.add(actNowList.get(i));
                }
            }
            ActUntilInfo untilInfo = new ActUntilInfo();
            untilInfo.setType(1);//设置下一轮抢购标识标题
            untilInfo.setGroupname("");
            allItems.add(untilInfo);
            actNextList = content.getActNextList();
            if(!ListUtils.isEmpty(actNextList)) {
                for(int i=0; i<actNextList.size(); i++) {
                    actNextList.get(i).setGroupname("");
                    actNextList.get(i).setType(2);
                    allItems.add(actNextList.get(i));
                }
            }else{
                /**
                 * 如果没有下一轮抢购
                 */
                adapter.setNextRoundCount(0);
            }
            AppSession.getInstance().log("actsize", "" + allItems.size());
            for(int i=0; i<allItems.size(); i++){
                AppSession.getInstance().log("actitem", allItems.get(i).getGroupname());
            }
            if(adapter == null) {
                adapter = new PanicbuyingListAdapter(this,actNowList);
            }
            adapter.setData(allItems);
            adapter.notifyDataSetChanged();

            berserkResult = content.getResultInfo();
            if(berserkResult != null && !"".equals(berserkResult)){
                if (berserkResult.getBestsales() !=null) {
                    listView.addFooterView(footerView);
                    String bestsales = berserkResult.getBestsales().getAdvimagepath();
                    ImageLoader.getInstance().displayImage("" + bestsales, bestSalesImage, ImageOptions.create(R.drawable.icon169));
                }
                if (berserkResult.getUniformprice() !=null) {
                    String uniformprice = berserkResult.getUniformprice().getAdvimagepath();
                    ImageLoader.getInstance().displayImage("" + uniformprice, uniformPriceImage, ImageOptions.create(R.drawable.icon169));
                }
            }else{
                bestSalesImage.setVisibility(View.GONE);
                uniformPriceImage.setVisibility(View.GONE);
            }

            if(startTime!=0){
                adapter.setServerTime(startTime);
                adapter.notifyDataSetChanged();
                startCountdown();
            }
        }
    }

    private void initList() {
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
        AppPrefs.clearPauseTime(this);
        ActUntilInfo untilInfo = new ActUntilInfo();
        untilInfo.setType(0);//设置现在抢购标识标题
        untilInfo.setGroupname("");
        allItems.add(untilInfo);
        if (NetworkUtils.isConnected(this)) {
            AppContext.getInstance().getApi().queryBerserk(this,
                    "1.00", new BerserkCallback(this,
                            BerserkContent.class));
        }
    }

    private void startCountdown() {
        if (scheduler == null) {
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
    protected String[] getShareArgs(int id) {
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
        return super.getShareArgs(id);
    }

    @Override
    protected void onHeaderClick(View v) {
        super.onHeaderClick(v);
        showMenu(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_buying_area);
        initTitleBar(getString(R.string.panic_buying_title),
                R.drawable.back_arrow, R.drawable.setting_baike, false);
        setMenuItems(R.id.fenxiang,R.id.setting_baike);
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
        AppPrefs.clearPauseTime(PanicBuyingAreaActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (startTime != 0 || !firstResume) {
            long lastPauseElapsedRealtime = AppPrefs.getPauseTime(PanicBuyingAreaActivity.this);
            if (lastPauseElapsedRealtime != -1) {
                long lastPauseTime = SystemClock.elapsedRealtime() - lastPauseElapsedRealtime;
                startTime += lastPauseTime;
            } else {
                startTime = System.currentTimeMillis();
            }
            startCountdown();
            firstResume = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCountdown();
        AppPrefs.savePauseTime(PanicBuyingAreaActivity.this, SystemClock.elapsedRealtime());
    }

    public void refresh(){
        loadContent();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.price_uniform_price_img:
                if(berserkResult != null){
                    if (berserkResult.getUniformprice() != null) {
                        String uniformpriceLinkPath = berserkResult.getUniformprice().getAdvlinkpath();
                        Navigator.openLink(this,uniformpriceLinkPath,"","");
                    }else{
                        Navigator.openLink(this,"","","");
                    }
                }
                break;
            case R.id.price_best_sale_img:
                if(berserkResult != null) {
                    if (berserkResult.getBestsales() != null) {
                        String bestsalesLinkPath = berserkResult.getBestsales().getAdvlinkpath();
                        Navigator.openLink(this, bestsalesLinkPath, "", "");
                    } else {
                        Navigator.openLink(this, "", "", "");
                    }
                }else{
                    Navigator.openLink(this, "", "", "");
                }
                break;
        }
        super.onClick(v);
    }

}
