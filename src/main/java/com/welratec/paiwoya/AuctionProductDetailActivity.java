package com.welratec.paiwoya;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.Navigator;
import com.welratec.paiwoya.common.DateUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.common.StringUtils;
import com.welratec.paiwoya.entity.ActDetail;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.AttrsInfo;
import com.welratec.paiwoya.entity.AuctionTick;
import com.welratec.paiwoya.entity.ConfQgOrder;
import com.welratec.paiwoya.entity.OrderStatus;
import com.welratec.paiwoya.widget.AuctionTimeLine;
import com.welratec.paiwoya.widget.CountDownTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Detail screen for one auction. Status "w" is upcoming, "s" and "b" are bidding, and any other
 * value, including null, is shown as ended.
 */
public class AuctionProductDetailActivity extends BaseProductDetailActivity {

    private View upcomingView;
    private View biddingView;
    private View endedView;

    private Date serverDate;
    private Date startDate;
    private Date endDate;

    private String status;
    private ActDetail detail;

    /**
     * Fires once when the first scheduled auction tick is due.
     */
    TimerHandler timerHandler = new TimerHandler(this);

    private CountDownTextView countDown;
    private Button buyButton;
    List<AuctionTick> auctionTicks;
    private AuctionTimeLine timeLine;
    Button bidButton;
    String priceText = "";
    String countText = "";
    private String pendingText = "";
    String hintText;
    String extraHintText;


    String productType;
    String actId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_product_detail;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, after the first pass through onCreate. It only changes the label,
        // not the background or clickability set in onCreate.
        if (AppPrefs.hasFriendAuction(this, actId)) {
            bidButton.setText(getString(R.string.hasFrinfAuction));
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upcomingView = findViewById(R.id.myStatusUpcoming);
        biddingView = findViewById(R.id.myStatusBuy);
        endedView = findViewById(R.id.myStatusEnded);
        timeLine = (AuctionTimeLine) findViewById(R.id.auctionTimeLine);
        countDown = (CountDownTextView) findViewById(R.id.countDownView);
        buyButton = (Button) findViewById(R.id.buyNum);
        bidButton = (Button) findViewById(R.id.bidPrice);
        soldOutView = findViewById(R.id.soldOut);
        bindListeners();
        // actId must be read before loadDetail and the friend-auction checks, which all key on it.
        actId = getIntent().getStringExtra("actId");
        loadDetail(actId);
        loadAddress();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshFriend");
        registerReceiver(refreshReceiver, intentFilter);
        // The bid button is fully disabled at creation if a friend auction is already recorded for
        // this actId.
        if (AppPrefs.hasFriendAuction(this, actId)) {
            bidButton.setText(getString(R.string.hasFrinfAuction));
            bidButton.setBackgroundResource(R.drawable.auction_half_background);
            bidButton.setClickable(false);
        }
    }

    /**
     * A null tick is ignored. Any status except "e" moves the timeline one step forward; "e" only
     * switches the status view.
     */
    private void updateTick(AuctionTick tick) {
        if (tick != null) {
            status = tick.status;
            priceView.setText(tick.price);
            statusView.setText(getStatusText());
            if (!"e".equalsIgnoreCase(status)) {
                timeLine.stepForward();
            }
            updateStatusView(status);
        }
    }

    private void placeOrder(String addrID, String payType, String actID, String qgID, String qgNum) {
        String userId = AppPrefs.getUserId(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi()
                    .confirmQgOrder(this, userId, addrID, payType, actID, qgID, qgNum,
                            new OrderCallback(this, ConfQgOrder.class));
        }
    }

    private View soldOutView;

    private void bindDetail(ActDetail bean) {
        if (bean != null) {
            detail = bean;
            status = bean.getQgStatus();
            productType = bean.getProducttype();
            // The sold-out banner needs both conditions: the status is not "w" and productnum is
            // exactly "0".
            if (!"w".equals(bean.getQgStatus()) && "0".equals(bean.getProductnum())) {
                soldOutView.setVisibility(View.VISIBLE);
                TextView soldoutView = (TextView) soldOutView.findViewById(R.id.textSoldOut);
                soldoutView.setText("已抢光！");
            } else {
                soldOutView.setVisibility(View.GONE);
            }
            updateViews();
            bindProductBean(bean.getProBean());

            bindActDetail(bean);
            bindAuctionSchedule(bean);
        }
    }

    private void updateStatusView(String status) {
        // All three panels are hidden first so exactly one stays visible. The match is
        // case-sensitive, so an unrecognised status falls through to the ended panel.
        upcomingView.setVisibility(View.GONE);
        biddingView.setVisibility(View.GONE);
        endedView.setVisibility(View.GONE);
        View view;
        if ("w".equals(status)) {
            view = upcomingView;
            upcomingView.setVisibility(View.VISIBLE);
        } else if ("s".equals(status) || "b".equals(status)) {
            // During "b" the bid button is hidden; during "s" it is shown.
            bidButton.setVisibility("b".equals(status) ? View.GONE : View.VISIBLE);
            biddingView.setVisibility(View.VISIBLE);
            view = biddingView;
        } else {
            endedView.setVisibility(View.VISIBLE);
            view = endedView;
        }
        showStatusView(view);
    }

    private void bindAuctionSchedule(ActDetail bean) {
        if (bean != null) {
            updateStatusView(status);
            serverDate = DateUtils.parseDate(bean.getServerdate());
            startDate = DateUtils.parseDate(bean.getBegindate());
            endDate = DateUtils.parseDate(bean.getEnddate());
            // The countdown runs from server time to the start date, not from the device clock,
            // and only when the auction is upcoming.
            if ("w".equalsIgnoreCase(status)) {
                countDown.setTime(serverDate, startDate);
                countDown.start();
            }
            String[] arr = bean.getAuctionArray();
            // Each entry is "time|price". The pipe is escaped because split takes a regex. An
            // entry without a pipe throws at pair[1].
            if (arr != null && arr.length > 0) {
                String[] times = new String[arr.length];
                String[] prices = new String[arr.length];
                auctionTicks = new ArrayList<>();
                long serverTime = DateUtils.toMillis(serverDate);
                String price = null;
                long lastTick = 0;
                int position = -1;
                long tickDate;
                for (int i = 0; i < arr.length; i++) {
                    String[] pair = arr[i].split("\\|");
                    times[i] = pair[0];
                    prices[i] = "¥" + pair[1];
                    // position ends at the last entry whose price equals the current price. It
                    // stays -1 if there is no match or the status is "w".
                    if (!"w".equalsIgnoreCase(status) && bean.getPrice().equals(pair[1])) {
                        position = i;
                    }
                    tickDate = DateUtils.parseTime(times[i]);
                    String statusVal;
                    // The last entry becomes a "b" tick and all earlier ones "s". Its price and
                    // time are kept for the end tick below.
                    if (i == arr.length - 1) {
                        statusVal = "b";
                        price = pair[1];
                        lastTick = tickDate;
                    } else {
                        statusVal = "s";
                    }
                    // Delays are measured from server time. A server time of 10:00:00 and a tick
                    // at 10:05:00 give 300000 ms. Past ticks are dropped, and no ticks are added
                    // once the auction has ended.
                    if (!OrderStatus.isEnded(status)
                            && serverTime < tickDate) {
                        auctionTicks.add(new AuctionTick(tickDate - serverTime, pair[1], statusVal));
                    }

                }
                long endDateMills = DateUtils.toMillis(endDate);
                // The "e" tick is added only if the end is later than both the server time and the
                // last price tick.
                if (endDateMills > serverTime && endDateMills > lastTick) {
                    auctionTicks.add(new AuctionTick(endDateMills - serverTime, price, "e"));
                }
                timeLine.setTimes(times, prices);
                timeLine.setSelectedIndex(position);
            }
            // Only the first tick is scheduled from here.
            if (auctionTicks != null && auctionTicks.size() > 0) {
                // 接下来一个时间
                AuctionTick tick = auctionTicks.get(0);
                timerHandler.sendEmptyMessageDelayed(0, tick.nextDuration);
            }
        }
    }

    private void bindListeners() {
        buyButton.setOnClickListener(new BuyClickListener(this));
        bidButton.setOnClickListener(new BidClickListener(this));
    }

    private void loadDetail(String id) {
        appContext.getApi().getActDetail(this, id, new DetailCallback(this, ActDetail.class));
    }

    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switch is on resultCode, not requestCode. With 41, this screen finishes and the
        // order-pay screen opens with the returned ids.
        switch (resultCode) {
            case 41:
                String orderId = data.getStringExtra("orderids");
                String payMthID = data.getStringExtra("orderpayid");
                finish();
                Navigator.openOrderPay(this, orderId, payMthID);
                break;
        }
    }

    private void loadAddress() {
        String userId = AppPrefs.getUserId(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi()
                    .getAddressList(this, userId, new AddressCallback(this, AddressList.class));
        }
    }

    @Override
    public void onAttrsChanged(AttrsInfo commodity) {
        // Changing attributes reloads the detail for that commodity. A null commodity or empty id
        // is ignored.
        if (commodity != null && !TextUtils.isEmpty(commodity.getId())) {
            loadDetail(commodity.getId());
        }
    }

    @Override
    protected String getStatusText() {
        // Matching here ignores case, unlike updateStatusView.
        return "w".equalsIgnoreCase(status) ? "即将开拍" : "s".equalsIgnoreCase(status) || "b".equalsIgnoreCase(status) ? "竞拍中" : "抢完啦";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.auction);
    }

    @Override
    protected String getProductId() {
        return detail == null ? null : detail.getProductid();
    }

    @Override
    protected int getMaxProductNum() {
        int num = 999;
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.getProductnum())) {
                num = StringUtils.parseInt(detail.getProductnum(), 999);
            }
        } else {
            num = 0;
        }
        return num;
    }

    @Override
    protected int getMaxQgNum() {
        int num = 999;
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.getQgNum())) {
                num = StringUtils.parseInt(detail.getQgNum(), 999);
            }
        } else {
            num = 0;
        }
        return num;
    }
}
