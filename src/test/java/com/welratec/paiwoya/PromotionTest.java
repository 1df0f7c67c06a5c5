/*
 * Tests flash sales, the same-price area, auctions, bank activities, live shows and an activity's
 * product list, against ShopServer with its clock fixed at 12:00:30 so countdowns and rounds can
 * be predicted. Before each test the app is already on MainActivity with the seeded user saved in
 * AppPrefs. Flash-sale tests seed their own rounds through twoRounds, choosing when the first one
 * ends. Moving the server clock and running the phone's looper then drives the app's countdowns
 * and round changes. The row, firstOfPage and countDown helpers find the view holding a list row,
 * pager page or clock so its fields can be read by resource id. Other screens read the server's
 * seeded lists; a few tests replace a list to reach empty or failing states.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.ConfQgOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.time.Duration;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flash sales, the same-price area, auctions, bank activities, live shows and an activity's
 * products, against the stand-in server with its clock set to 12:00:30 (rounds go by it).
 */
@RunWith(ShopRunner.class)
public class PromotionTest {

    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void freshStart() throws IOException {
        server = ShopServer.shared();
        server.reset();
        // From 12:00:30, a round ending at 12:30:00 has 29 minutes 30 seconds left, which is why
        // the countdowns are expected to start with "00:29:".
        server.put("clock", "2030-05-01 12:00:30");
        AppContext.isInitialized = true;
        // Stores the seeded user's id and name, so the purchase and bid screens act for user 1001.
        AppPrefs.saveUserIdAndName(phone.app(), "1001", "13800000001");
        phone.open(new Intent(phone.app(), MainActivity.class));
        phone.toasts();
    }

    /** Two rounds: the tea (act 1003) until the given time, the bedding (act 1101) from it to 13:00. */
    private void twoRounds(String firstEnd) {
        // Both acts are type "qg". The second begins exactly when the first ends, so there is no
        // gap between rounds, and a first end just after the clock forces a round change within
        // seconds.
        server.putJson("acts", "["
                + "{\"id\": \"1003\", \"type\": \"qg\", \"productId\": \"1003\", \"price\": \"128.00\", \"stock\": 20, \"limit\": 2, \"beginTime\": \"11:00:00\", \"endTime\": \"" + firstEnd + "\"},"
                + "{\"id\": \"1101\", \"type\": \"qg\", \"productId\": \"3002\", \"price\": \"199.00\", \"stock\": 10, \"limit\": 1, \"beginTime\": \"" + firstEnd + "\", \"endTime\": \"13:00:00\"}]");
    }

    private static String text(View root, int id) {
        // Reads by resource id within one row, since several rows hold views with the same id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row or card showing the text. */
    private View row(String text) {
        // Climbs from the view showing the text to the child of the enclosing list or
        // RecyclerView. It fails with an exception if the text isn't shown or has no such
        // ancestor.
        View v = phone.find(text);
        while (!(v.getParent() instanceof AbsListView) && !(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        return v;
    }

    /** The first row of the pager's page, which must be the one shown. */
    private static View firstOfPage(ViewPager pager, int page) {
        // Checking the current item first makes sure a tab tap really moved the pager before its
        // page is read.
        assertEquals(page, pager.getCurrentItem());
        return ((ViewGroup) pager.getAdapter().instantiateItem(pager, page)).getChildAt(0);
    }

    /** What a CountDownView shows, "hh:mm:ss". */
    private static String countDown(View row, int id) {
        ViewGroup clock = (ViewGroup) row.findViewById(id);
        StringBuilder out = new StringBuilder();
        // The child texts are joined in order. A clock with 29 minutes 30 seconds left reads
        // "00:29:30" in the "hh:mm:ss" form the tests check.
        for (int i = 0; i < clock.getChildCount(); i++)
            out.append(((TextView) clock.getChildAt(i)).getText());
        return out.toString();
    }

    @Test
    public void theFlashSaleListShowsTheCurrentRoundWithItsCountDownAndTheNext() {
        twoRounds("12:30:00");
        phone.open(new Intent(phone.app(), PanicBuyingAreaActivity.class));

        View now = row("清泉西湖龙井");
        assertEquals("128.00", text(now, R.id.pm));
        assertEquals("距结束", text(now, R.id.pe));
        // 12:00:30 to 12:30:00 gives "00:29:xx". The next round starts at 12:30:00 too, so its
        // countdown to start has the same prefix.
        assertTrue(countDown(now, R.id.eH).startsWith("00:29:"));
        assertEquals("立即抢购", text(now, R.id.pf));
        View next = row("暖居纯棉四件套");
        assertEquals("距开抢", text(next, R.id.pe));
        assertTrue(countDown(next, R.id.eH).startsWith("00:29:"));
        assertEquals("开抢提醒", text(next, R.id.pf));
    }

    @Test
    public void aRoundThatEndsMovesToTheNext() {
        // The first round ends two seconds after the server's clock.
        twoRounds("12:00:32");
        phone.open(new Intent(phone.app(), PanicBuyingAreaActivity.class));
        assertEquals("距结束", text(row("清泉西湖龙井"), R.id.pe));

        // The clock moves past that end, then the phone runs in 500 ms steps, at most 60 of them
        // (30 seconds), until the tea row is gone.
        server.put("clock", "2030-05-01 12:00:33");
        for (int i = 0; i < 60 && phone.find("清泉西湖龙井") != null; i++)
            phone.run(Duration.ofMillis(500));

        assertNull(phone.find("清泉西湖龙井"));
        // After the reload the list holds exactly one footer, so a round change adds no second
        // best-sales footer.
        assertEquals("the best-sales footer once", 1, ((ListView) phone.find("panic_buying_list")).getFooterViewsCount());
        View now = row("暖居纯棉四件套");
        assertEquals("距结束", text(now, R.id.pe));
        assertEquals("立即抢购", text(now, R.id.pf));
    }

    @Test
    public void theCountDownGoesOnWhileTheListIsLeft() {
        twoRounds("12:30:00");
        phone.open(new Intent(phone.app(), PanicBuyingAreaActivity.class));
        assertTrue(phone.tap("清泉西湖龙井"));
        assertTrue(phone.top() instanceof ActProductDetailActivity);

        // Only the main looper advances here, not the server clock. The list's countdown must keep
        // ticking on its own while the detail screen is on top: 29:30 minus 2:00 leaves "00:27:".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        phone.back();

        assertTrue(phone.top() instanceof PanicBuyingAreaActivity);
        phone.run(Duration.ofMillis(300));
        assertTrue(countDown(row("清泉西湖龙井"), R.id.eH).startsWith("00:27:"));
    }

    @Test
    public void aFlashSaleBoughtFromTheListGoesToOrderConfirm() {
        twoRounds("12:30:00");
        phone.open(new Intent(phone.app(), PanicBuyingAreaActivity.class));
        // The buy button is tapped by its text and opens the act's detail, where btn_action places
        // the order.
        assertTrue(phone.tap("立即抢购"));
        assertTrue(phone.top() instanceof ActProductDetailActivity);
        assertEquals("抢购中", ((TextView) phone.find("fD")).getText().toString());

        assertTrue(phone.tap("btn_action"));

        assertTrue(phone.top() instanceof OrderConfirmActivity);
        Intent intent = phone.top().getIntent();
        assertEquals("1003", intent.getStringExtra("actId"));
        assertEquals("清泉西湖龙井", intent.getStringExtra("actName"));
        // The order screen gets the act's id and name and a serialized ConfQgOrder, priced at the
        // round's 128.00 with a quantity of 1.
        ConfQgOrder order = (ConfQgOrder) intent.getSerializableExtra("qg");
        assertEquals("清泉西湖龙井", order.getResultInfo().getName());
        assertEquals("128.00", order.getResultInfo().getPrice());
        assertEquals("1", order.getResultInfo().getS_quantity());
    }

    @Test
    public void aSaleThatEndsWhileItsDetailIsOpenShowsItEndedAndTakesNoOrder() {
        // The round ends five seconds after opening, and ten seconds of running carries the detail
        // past it.
        twoRounds("12:00:35");
        phone.open(new Intent(phone.app(), ActProductDetailActivity.class).putExtra("actId", "1003"));
        assertEquals("抢购中", ((TextView) phone.find("fD")).getText().toString());

        phone.run(Duration.ofSeconds(10));

        assertTrue(phone.find("抢购已结束") != null);
        // A click once the sale has ended must start nothing, so the detail stays on top after
        // settling.
        phone.top().findViewById(R.id.btn_action).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof ActProductDetailActivity);
    }

    @Test
    public void aBuyerPastTheLimitIsRefusedWithTheServersMessage() {
        // No rounds are put here, so act 1003 comes from the seed. User 1001 has already bought 2,
        // and the refusal text shown as a toast comes from the server.
        server.putJson("qgBought", "{\"1003\": {\"1001\": 2}}");
        phone.open(new Intent(phone.app(), ActProductDetailActivity.class).putExtra("actId", "1003"));
        assertTrue(phone.tap("btn_action"));

        assertTrue(phone.toasts().contains("每人限购2件"));
        assertTrue(phone.top() instanceof ActProductDetailActivity);
    }

    @Test
    public void eachSamePriceTabListsItsProducts() {
        phone.open(new Intent(phone.app(), SamePriceAreaActivity.class));
        ListView list = (ListView) phone.find("same_price_list");
        // The first row of the default tab; switching tabs by label reloads the same ListView with
        // that tab's products.
        assertEquals("19元疯抢", text(list.getChildAt(0), R.id.tI));
        assertEquals("山野手撕牛肉干", text(list.getChildAt(0), R.id.sZ));
        assertEquals("清泉挂耳咖啡", text(list.getChildAt(0), R.id.sT));

        assertTrue(phone.tap("29元专区"));
        assertEquals("29元疯抢", text(list.getChildAt(0), R.id.tI));
        assertEquals("山野竹制砧板", text(list.getChildAt(0), R.id.sZ));
        assertEquals("¥29.00", text(list.getChildAt(0), R.id.tb));
        assertTrue(phone.tap("39元专区"));
        // Reads the last row on screen; clicking its sS view opens that product's
        // GoodsDetailActivity.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("39元疯抢", text(last, R.id.tI));
        assertEquals("清泉补水面膜", text(last, R.id.sZ));
        last.findViewById(R.id.sS).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof GoodsDetailActivity);
        assertEquals("清泉补水面膜", ((TextView) phone.find("fA")).getText().toString());
    }

    @Test
    public void theAuctionsAreListedNowNextAndPast() {
        phone.open(new Intent(phone.app(), AuctionGroundActivity.class));
        ViewPager pager = (ViewPager) phone.find("vp_container");

        // Pages 0, 1 and 2 of the pager hold the current, upcoming and past auctions, reached by
        // tapping each tab's label.
        View now = firstOfPage(pager, 0);
        assertEquals("暖居纯棉四件套", text(now, R.id.jc));
        assertEquals("179.00", text(now, R.id.qt));
        assertTrue(phone.tap("即将开拍"));
        View next = firstOfPage(pager, 1);
        assertEquals("清泉西湖龙井", text(next, R.id.jc));
        assertEquals("共3件", text(next, R.id.uI));
        assertEquals("开拍提醒", text(next, R.id.qW));
        assertTrue(phone.tap("往期拍卖"));
        View past = firstOfPage(pager, 2);
        assertEquals("暖居不粘炒锅", text(past, R.id.jc));
        assertEquals("底价成交", text(past, R.id.kj));

        // Clicks qW in the page-0 row read earlier, which opens that auction's detail.
        assertTrue(now.findViewById(R.id.qW).performClick());
        phone.settle();
        assertTrue(phone.top() instanceof AuctionProductDetailActivity);
        assertEquals("暖居纯棉四件套", ((TextView) phone.find("fA")).getText().toString());
    }

    @Test
    public void anAuctionsPriceMovesToTheNextStepAtItsTime() {
        // Two seconds before 14:00:00; three seconds of running crosses it, and the price in fz
        // drops from 179.00 to 159.00.
        server.put("clock", "2030-05-01 13:59:58");
        phone.open(new Intent(phone.app(), AuctionProductDetailActivity.class).putExtra("actId", "5001"));
        assertEquals("179.00", ((TextView) phone.find("fz")).getText().toString());

        phone.run(Duration.ofSeconds(3));

        assertEquals("159.00", ((TextView) phone.find("fz")).getText().toString());
    }

    @Test
    public void anAuctionBoughtGoesToOrderConfirmAtTheStepsPrice() {
        phone.open(new Intent(phone.app(), AuctionProductDetailActivity.class).putExtra("actId", "5001"));
        // At 12:00:30 the auction is still on its 179.00 step, which is the price carried into the
        // order.
        assertTrue(phone.tap("buyNum"));

        assertTrue(phone.top() instanceof OrderConfirmActivity);
        assertEquals("5001", phone.top().getIntent().getStringExtra("actId"));
        ConfQgOrder order = (ConfQgOrder) phone.top().getIntent().getSerializableExtra("qg");
        assertEquals("暖居纯棉四件套", order.getResultInfo().getName());
        assertEquals("179.00", order.getResultInfo().getPrice());
    }

    @Test
    public void aBidAsksTheServerToTellOfTheAuction() {
        phone.open(new Intent(phone.app(), AuctionProductDetailActivity.class).putExtra("actId", "5001"));
        assertTrue(phone.tap("bidPrice"));
        // rQ confirms the bid, which makes the server record a reminder with id 1 for act 5001 and
        // the user's mobile.
        assertTrue(phone.tap("rQ"));

        assertEquals("[{\"id\":\"1\",\"actId\":\"5001\",\"mobile\":\"13800000001\"}]", server.json("smsReminds"));
        assertEquals("已出价", ((TextView) phone.find("bidPrice")).getText().toString());
    }

    @Test
    public void aBidTheServerRefusesShowsItsMessage() {
        // A reminder for the same act and mobile already exists, so the server refuses the new
        // one; the toast carries its message and the button keeps its label.
        server.putJson("smsReminds", "[{\"id\": \"1\", \"actId\": \"5001\", \"mobile\": \"13800000001\"}]");
        phone.open(new Intent(phone.app(), AuctionProductDetailActivity.class).putExtra("actId", "5001"));
        assertTrue(phone.tap("bidPrice"));
        assertTrue(phone.tap("rQ"));

        assertTrue(phone.toasts().contains("该手机号已设置提醒"));
        assertEquals("我要出价", ((TextView) phone.find("bidPrice")).getText().toString());
    }

    @Test
    public void theHomesBankEntryListsTheBankActivities() {
        assertTrue(phone.tap("银行"));

        assertTrue(phone.top() instanceof BankActivity);
        assertTrue(phone.find("招商银行信用卡 满200减30") != null);
        assertTrue(phone.find("建设银行龙卡 周三半价") != null);
        // kI is not on the bank screen once the activities have loaded.
        assertNull(phone.find("kI"));
    }

    @Test
    public void theLiveListShowsEachShowsState() {
        phone.open(new Intent(phone.app(), LiveListActivity.class));

        View on = row("山野坚果开箱");
        assertEquals("直播中", text(on, R.id.xz));
        assertEquals("1280", text(on, R.id.yw));
        View coming = row("龙井新茶品鉴");
        assertEquals("20:00", text(coming, R.id.xx));
        // A show that hasn't started has its live badge hidden with GONE, not just left empty.
        assertEquals(View.GONE, coming.findViewById(R.id.xz).getVisibility());
    }

    @Test
    public void emptyListsShowTheirEmptyStates() {
        // Empty arrays rather than missing data, so both screens load successfully and show their
        // empty states instead of a list.
        server.putJson("bankActivities", "[]");
        server.putJson("lives", "[]");
        phone.open(new Intent(phone.app(), BankActivity.class));
        assertTrue(phone.find("暂无银行活动") != null);
        assertNull(phone.find("sH"));

        phone.open(new Intent(phone.app(), LiveListActivity.class));
        assertTrue(phone.find("kY") != null);
        assertNull(phone.find("kV"));
    }

    @Test
    public void withoutALiveServiceTheRetryLoadsOnceItIsBack() {
        String lives = server.json("lives");
        // Putting "null" in place of the saved list makes the live request fail, so the error view
        // nZ shows; the saved JSON is then put back before retrying.
        server.putJson("lives", "null");
        phone.open(new Intent(phone.app(), LiveListActivity.class));
        assertTrue(phone.find("nZ") != null);

        server.putJson("lives", lives);
        // The retry is tapped by its label; success removes nZ and lists the seeded shows again.
        assertTrue(phone.tap("重新加载"));

        assertNull(phone.find("nZ"));
        assertTrue(phone.find("山野坚果开箱") != null);
    }

    @Test
    public void aProductsActivityListsTheActivitysProducts() {
        phone.open(new Intent(phone.app(), GoodsDetailActivity.class).putExtra("productId", "1002"));
        // Tapping the activity's label on product 1002's detail opens ActivityDetailActivity,
        // which lists only that activity's products.
        assertTrue(phone.tap("杭州仓满99元包邮"));

        assertTrue(phone.top() instanceof ActivityDetailActivity);
        assertTrue(phone.find("山野坚果礼盒") != null);
        assertNull(phone.find("暖居不粘炒锅"));
    }
}
