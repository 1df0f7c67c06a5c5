/*
 * Shows one auction product. It loads the act detail, binds it into the shared product header, and
 * shows one of three status views: upcoming, bidding or ended. The detail's auction array holds
 * "time|price" entries. bindAuctionSchedule turns each entry still ahead of the server clock into
 * an AuctionTick, which holds its delay from server time. TimerHandler then pops these ticks one
 * by one and applies each one's price and status through updateTick. Buying goes through
 * placeOrder. A friend-auction reminder stored in AppPrefs locks the bid button; this is checked
 * on create, on resume and on an "action.refreshFriend" broadcast.
 */
package com.welratec.paiwoya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.ActDetail;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.AttrsInfo;
import com.welratec.paiwoya.entity.AuctionTick;
import com.welratec.paiwoya.entity.ConfQgOrder;
import com.welratec.paiwoya.entity.OrderStatus;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.AuctionTimeLine;
import com.welratec.paiwoya.widget.CountDownTextView;
import com.welratec.paiwoya.widget.LowStockNoticeDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuctionProductDetailActivity extends BaseProductDetailActivity {

    /**
     * The three status panels. After updateStatusView runs, exactly one of them is visible.
     */
    private View upcomingView;
    private View biddingView;
    private View endedView;

    /**
     * Parsed from the detail's date strings. serverDate is the reference clock that every tick
     * delay is measured from.
     */
    private Date serverDate;
    private Date startDate;
    private Date endDate;

    /**
     * The current status code. It is set from the detail and then from each applied tick, and it
     * drives the subtitle, the visible panel and whether buying is allowed.
     */
    private String status;
    private ActDetail detail;

    TimerHandler timerHandler = new TimerHandler(this);

    private CountDownTextView countDown;
    private Button buyButton;
    /**
     * Pending ticks in schedule order. Each one's nextDuration is measured from serverDate, not
     * from the tick before it. TimerHandler removes the head each time it fires.
     */
    List<AuctionTick> auctionTicks;
    private AuctionTimeLine timeLine;
    Button bidButton;
    /**
     * Starts empty and is passed unchanged as the qgId argument of the order request.
     */
    String qgId = "";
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
        // Dropping queued messages stops a pending tick from touching the views after the screen
        // is gone.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        // Reapplies the reminder label when the screen returns, so a reminder recorded elsewhere
        // in the meantime is shown.
        if (AppPrefs.isRemindGoods(this, actId)) {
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
        bindButtonListeners();
        // actId comes from the "actId" intent extra. It is the key for the detail request, the
        // reminder preference and the order.
        actId = getIntent().getStringExtra("actId");
        loadDetail(actId);
        loadAddress();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshFriend");
        registerReceiver(refreshReceiver, intentFilter);
        // Locks the bid button: the reminder label, a half background and no clicks.
        // RefreshReceiver applies the same three changes.
        if (AppPrefs.isRemindGoods(this, actId)) {
            bidButton.setText(getString(R.string.hasFrinfAuction));
            bidButton.setBackgroundResource(R.drawable.auction_half_background);
            bidButton.setClickable(false);
        }
    }

    /**
     * Applies one tick: its status and price, then the subtitle recomputed from the new status.
     * The timeline advances one item for every tick except the closing "e" one, because that tick
     * is not a timeline entry. Last comes the matching status panel.
     */
    private void updateTick(AuctionTick tick) {
        if (tick != null) {
            status = tick.status;
            super.priceText.setText(tick.price);
            subtitleText.setText(getSubtitleText());
            if (!"e".equalsIgnoreCase(status)) {
                timeLine.nextItem();
            }
            updateStatusView(status);
        }
    }

    /**
     * With no network the order is silently not sent. OrderCallback handles the reply.
     */
    private void placeOrder(String actId, String actName, String productType, String qgId, String qgNum) {
        String userId = AppPrefs.getUserId(this);
        if (DeviceInfo.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi()
                    .confirmQgOrder(this, userId, actId, actName, productType, qgId, qgNum,
                            new OrderCallback(this, ConfQgOrder.class));
        }
    }

    private View soldOutView;

    /**
     * A null detail leaves every field and view as it was.
     */
    private void bindDetail(ActDetail bean) {
        if (bean != null) {
            detail = bean;
            status = bean.getQgStatus();
            productType = bean.getProducttype();
            // The sold-out overlay shows only when the status is not "w" and productnum is exactly
            // "0". For example, status "s" with productnum "0" shows it, while status "w" with "0"
            // hides it.
            if (!"w".equals(bean.getQgStatus()) && "0".equals(bean.getProductnum())) {
                soldOutView.setVisibility(View.VISIBLE);
                TextView soldoutView = (TextView) soldOutView.findViewById(R.id.textSoldOut);
                soldoutView.setText("已抢光！");
            } else {
                soldOutView.setVisibility(View.GONE);
            }
            updateLimitText();
            // Hands the product bean to the base screen with the "auction" type and the act's own
            // id.
            setProductData(bean.getProBean(), "auction", bean.getId());

            showActDetail(bean);
            // Runs after status is set above, because bindAuctionSchedule reads the field and not
            // the bean.
            bindAuctionSchedule(bean);
        }
    }

    /**
     * Hides all three panels first so that only the chosen one stays visible. "s" and "b" share
     * the bidding panel, but "b" hides the bid button. Any other value, including null, falls
     * through to the ended panel.
     */
    private void updateStatusView(String status) {
        upcomingView.setVisibility(View.GONE);
        biddingView.setVisibility(View.GONE);
        endedView.setVisibility(View.GONE);
        View view;
        if ("w".equals(status)) {
            view = upcomingView;
            upcomingView.setVisibility(View.VISIBLE);
        } else if ("s".equals(status) || "b".equals(status)) {
            bidButton.setVisibility("b".equals(status) ? View.GONE : View.VISIBLE);
            biddingView.setVisibility(View.VISIBLE);
            view = biddingView;
        } else {
            endedView.setVisibility(View.VISIBLE);
            view = endedView;
        }
        onHeaderCreated(view);
    }

    /**
     * Builds the tick list. Suppose the server time is 10:00, the entries are "10:05|90" and
     * "10:10|80", the end is 10:15 and the status is "s". The ticks are then (5 min, 90, "s"), (10
     * min, 80, "b") and the closing (15 min, 80, "e"). The handler fires at 5 min, then after
     * 10−5=5 min, then after 15−10=5 min.
     */
    private void bindAuctionSchedule(ActDetail bean) {
        if (bean != null) {
            updateStatusView(status);
            serverDate = DateUtil.parseDateTime(bean.getServerdate());
            startDate = DateUtil.parseDateTime(bean.getBegindate());
            endDate = DateUtil.parseDateTime(bean.getEnddate());
            if ("w".equalsIgnoreCase(status)) {
                // The countdown runs only for status "w", from the server date to the start date.
                countDown.start(serverDate, startDate);
                countDown.startTimer();
            }
            String[] arr = bean.getAuctionArray();
            if (arr != null && arr.length > 0) {
                String[] times = new String[arr.length];
                String[] prices = new String[arr.length];
                auctionTicks = new ArrayList<>();
                long serverTime = DateUtil.toMillisOfDay(serverDate);
                String price = null;
                long lastTick = 0;
                int position = -1;
                long tickDate;
                for (int i = 0; i < arr.length; i++) {
                    // Each entry must contain a "|": the part before it is the timeline time and
                    // the part after it is the price.
                    String[] pair = arr[i].split("\\|");
                    times[i] = pair[0];
                    prices[i] = "¥" + pair[1];
                    // Marks the entry whose price equals the detail's current price; if several
                    // match, the last one wins. position stays −1 for status "w" or when no price
                    // matches.
                    if (!"w".equalsIgnoreCase(status) && bean.getPrice().equals(pair[1])) {
                        position = i;
                    }
                    tickDate = DateUtil.parseTimeMillis(times[i]);
                    String statusVal;
                    // The last entry becomes the "b" tick. Its price and time are kept for the
                    // closing tick added below.
                    if (i == arr.length - 1) {
                        statusVal = "b";
                        price = pair[1];
                        lastTick = tickDate;
                    } else {
                        statusVal = "s";
                    }
                    // Only entries later than the server time get a tick, and none at all once
                    // OrderStatus reports the status as ended.
                    if (!OrderStatus.isEnded(status)
                            && serverTime < tickDate) {
                        auctionTicks.add(new AuctionTick(tickDate - serverTime, pair[1], statusVal));
                    }

                }
                long endDateMills = DateUtil.toMillisOfDay(endDate);
                // The closing "e" tick is added only when the end lies after both the server time
                // and the last entry. It repeats the last entry's price.
                if (endDateMills > serverTime && endDateMills > lastTick) {
                    auctionTicks.add(new AuctionTick(endDateMills - serverTime, price, "e"));
                }
                timeLine.setData(times, prices);
                timeLine.setCurrentIndex(position);
            }
            // Drops any schedule from an earlier load, for example one started before
            // onAttrSelected reloaded the detail, so two chains never run at once.
            timerHandler.removeMessages(0);
            if (auctionTicks != null && auctionTicks.size() > 0) {
                // 接下来一个时间
                AuctionTick tick = auctionTicks.get(0);
                // The first delay is the head tick's full duration, because durations count from
                // server time.
                timerHandler.sendEmptyMessageDelayed(0, tick.nextDuration);
            }
        }
    }

    private void bindButtonListeners() {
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
        // Only result code 41 is handled. Its "orderids" and "orderpayid" extras go to the
        // pay-success screen, and this screen closes first.
        switch (resultCode) {
            case 41:
                String orderId = data.getStringExtra("orderids");
                String orderPayId = data.getStringExtra("orderpayid");
                finish();
                ActivityNavigator.startPaySuccess(this, orderId, orderPayId);
                break;
        }
    }

    private void loadAddress() {
        String userId = AppPrefs.getUserId(this);
        // Offline, no address request is made.
        if (DeviceInfo.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi()
                    .getAddressList(this, userId, new AddressCallback(this, AddressList.class));
        }
    }

    @Override
    protected void loadProductData() {
        // The base reload hook only refreshes the addresses here; the auction detail is not
        // reloaded.
        loadAddress();
    }

    /**
     * Each message applies the next due tick and schedules the one after it. Tick durations are
     * all counted from the server time, so the delay is the difference between two of them.
     */
    private static class TimerHandler extends Handler {
        private final AuctionProductDetailActivity activity;

        TimerHandler(AuctionProductDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            List<AuctionTick> ticks = activity.auctionTicks;
            if (ticks != null && ticks.size() > 0) {
                AuctionTick tick = ticks.remove(0);
                activity.updateTick(tick);
                if (ticks.size() > 0) {
                    // Both durations are measured from server time, so the gap is their
                    // difference. For example, 600000 − 300000 gives a wait of 300000 ms.
                    sendEmptyMessageDelayed(0, ticks.get(0).nextDuration - tick.nextDuration);
                }
            }
        }
    }

    private static class DetailCallback extends FastJsonTextHttpResponse<ActDetail> {
        private final AuctionProductDetailActivity activity;

        DetailCallback(AuctionProductDetailActivity activity, Class<ActDetail> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The loading state covers the whole request, from start to finish.
            activity.setLoading(true);
        }

        @Override
        public void onParsed(int statusCode, ActDetail obj) {
            super.onParsed(statusCode, obj);
            activity.bindDetail(obj);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.setLoading(false);
        }
    }

    /**
     * A confirmed order opens the order confirm screen, whose result comes back to
     * onActivityResult; otherwise the server message is shown.
     */
    private static class OrderCallback extends FastJsonTextHttpResponse<ConfQgOrder> {
        private final AuctionProductDetailActivity activity;

        OrderCallback(AuctionProductDetailActivity activity, Class<ConfQgOrder> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, ConfQgOrder obj) {
            super.onParsed(statusCode, obj);
            // A null reply shows nothing.
            if (SSResultHelper.isSuccess(obj)) {
                ActivityNavigator.startOrderConfirmForResult(activity, obj, null, activity.actId, null, null, "");
            } else if (obj != null) {
                MessageHelper.showToast(activity, obj.getMessage());
            }
        }
    }

    /**
     * The address list is only fetched ahead of an order; nothing on this screen shows it.
     */
    private static class AddressCallback extends FastJsonTextHttpResponse<AddressList> {
        AddressCallback(AuctionProductDetailActivity activity, Class<AddressList> clazz) {
            super(clazz);
        }
    }

    /**
     * Buying is possible only while the auction is bidding. The order is confirmed as the flash
     * sale's is: the act, its product's name and type, then the quantity.
     */
    private static class BuyClickListener implements View.OnClickListener {
        private final AuctionProductDetailActivity activity;

        BuyClickListener(AuctionProductDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Status is compared ignoring case. A status of "s" or "b" comes only from a loaded
            // detail or its ticks, so detail is set by the time getProductname is read.
            if ("s".equalsIgnoreCase(activity.status) || "b".equalsIgnoreCase(activity.status)) {
                activity.placeOrder(activity.actId, activity.detail.getProductname(),
                        activity.productType, activity.qgId, String.valueOf(activity.getQuantity()));
            }
        }
    }

    /**
     * Asks for a friend's help with the auction through the reminder dialog, unless one is
     * already recorded for this actId.
     */
    private static class BidClickListener implements View.OnClickListener {
        private final AuctionProductDetailActivity activity;

        BidClickListener(AuctionProductDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (!AppPrefs.isRemindGoods(activity, activity.actId)) {
                // The phone passed to the dialog is the stored user name when logged in, and empty
                // otherwise.
                String phone = AppContext.isLoggedIn(activity) ? AppPrefs.getUserName(activity) : "";
                LowStockNoticeDialog noticeDialog = new LowStockNoticeDialog(activity, activity.actId, phone);
                // isNewMode is a static flag set on the class before show, not on this dialog
                // instance.
                LowStockNoticeDialog.isNewMode = true;
                noticeDialog.show();
            }
        }
    }

    /**
     * On "action.refreshFriend" the bid button is disabled as in onCreate once a friend auction
     * is recorded for this actId.
     */
    private static class RefreshReceiver extends BroadcastReceiver {
        private final AuctionProductDetailActivity activity;

        RefreshReceiver(AuctionProductDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppPrefs.isRemindGoods(activity, activity.actId)) {
                activity.bidButton.setText(activity.getString(R.string.hasFrinfAuction));
                activity.bidButton.setBackgroundResource(R.drawable.auction_half_background);
                activity.bidButton.setClickable(false);
            }
        }
    }

    @Override
    public void onAttrSelected(AttrsInfo commodity) {
        // An attribute with no id is ignored. Otherwise the whole detail, including the tick
        // schedule, is loaded again for the new id.
        if (commodity != null && !TextUtils.isEmpty(commodity.getId())) {
            loadDetail(commodity.getId());
        }
    }

    @Override
    protected String getSubtitleText() {
        // Uses the same grouping as updateStatusView ("w"; "s" or "b"; everything else), but
        // compares ignoring case.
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
    protected int getStockLimit() {
        // Returns 0 before the detail is loaded and 999 when productnum is empty. Otherwise it
        // parses productnum with 999 as parseIntOr's fallback argument, so "12" gives 12.
        int num = 999;
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.getProductnum())) {
                num = StringUtils.parseIntOr(detail.getProductnum(), 999);
            }
        } else {
            num = 0;
        }
        return num;
    }

    @Override
    protected int getPurchaseLimit() {
        // Same pattern as getStockLimit, but uses qgNum with MAX_LIMIT as the default and
        // fallback.
        int num = MAX_LIMIT;
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.getQgNum())) {
                num = StringUtils.parseIntOr(detail.getQgNum(), MAX_LIMIT);
            }
        } else {
            num = 0;
        }
        return num;
    }
}
