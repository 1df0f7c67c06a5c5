/*
 * Drives the main screen's person tab and the points screens behind it with a Phone helper,
 * against the shared ShopServer. freshStart resets that server and AppContext's static login state
 * before each test. Most tests first call loginFromPersonTab, which opens MainActivity on page 3
 * and logs in; the points tests then use openGainPoints. Entries are checked with started, which
 * clicks a view and reads the intent Robolectric recorded instead of opening the screen. Sign
 * tests either tap through the sign screen or call the app's getCoinInfo request directly through
 * signThroughTheApi. Figures such as 90 points come from the server's seeded data, changed with
 * server.put before login where a test needs another value.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.entity.GetCoinInfo;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's person tab (logged out and in, the user's figures, its entries, more's log out)
 * and the points screens from its gain-points entry: daily sign, points details, ranking, transcript.
 */
@RunWith(ShopRunner.class)
public class PersonTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own Phone.
     */
    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void freshStart() throws IOException {
        // shared() hands back one server across tests, so reset is needed to keep changes such as
        // a signed day or a put unactivatedCoin from carrying into the next test.
        server = ShopServer.shared();
        server.reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
        // Static fields outlive a test in the same JVM; clearing the token makes every test start
        // logged out.
        AppContext.loginToken = null;
    }

    /** The person tab, logged in as the seeded user through its login button. */
    private void loginFromPersonTab() {
        // The "page" extra 3 selects the person tab, as StartTest's startMainPagePicksTheTab
        // checks for the tab index.
        phone.open(new Intent(phone.app(), MainActivity.class).putExtra("page", 3));
        assertTrue(phone.tap("bP"));
        assertTrue(phone.type("login_phone", "13800000001"));
        assertTrue(phone.type("login_password", "123456"));
        assertTrue(phone.tap("login_button"));
        // A successful login returns to MainActivity; a failed one would leave the login screen on
        // top and stop the test here.
        assertTrue(phone.top() instanceof MainActivity);
    }

    private String text(String id) {
        // Fails with an exception if the view is missing or is not a TextView.
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Clicks a view of the screen and gives the intent it started, without starting that screen. */
    private Intent started(String id) {
        // performClick returns false when the view has no click listener; the id is the assertion
        // message, so the failure names the view.
        assertTrue(id, phone.find(id).performClick());
        // Each call takes the next recorded intent off Robolectric's queue, so checks must follow
        // the click order. The started screen is never created, and the test stays on the current
        // one.
        Intent intent = shadowOf(phone.app()).getNextStartedActivity();
        assertTrue(id + " starts nothing", intent != null);
        return intent;
    }

    private static String screen(Intent intent) {
        // The greedy regex drops everything up to the last dot, so ".MyOrderActivity" and
        // ".zxing.activity.CaptureActivity" become "MyOrderActivity" and "CaptureActivity".
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void loggedInUserSeesTheirNameAndPointsFromTheServer() {
        phone.open(new Intent(phone.app(), MainActivity.class).putExtra("page", 3));
        assertTrue("logged out: the login panel", phone.find("lx") != null);
        assertTrue(phone.find("lw") == null);
        // Logged out, the points figure falls back to "0".
        assertEquals("0", text("xI"));

        loginFromPersonTab();
        assertTrue(phone.find("lx") == null);
        assertEquals("拍友0001", text("ym"));
        assertEquals("points: the sum of the seeded records", "90", text("xI"));
        assertEquals("vouchers unused and unexpired", "2", text("xH"));
        assertEquals("已绑定 138****0001", text("wj"));
        assertEquals("未设置", text("yi"));
        // wT is only checked after the clock advances, because the hint is posted with a delay.
        phone.run(Duration.ofMillis(200));   // the sign-in hint, once
        assertTrue("never signed in", phone.find("wT") != null);
    }

    @Test
    public void entriesStartTheirScreens() {
        phone.open(new Intent(phone.app(), MainActivity.class).putExtra("page", 3));
        // While logged out, kS's intent goes to LoginActivity rather than the orders screen.
        assertEquals("logged out, an entry asks to log in", "LoginActivity", screen(started("kS")));

        // Put before logging in, because the tab reads the user's figures when it loads after
        // login; with coins waiting, yl leads to the transcript.
        server.put("person.users.1001.unactivatedCoin", "300");
        loginFromPersonTab();
        Intent orders = started("kS");
        assertEquals("MyOrderActivity", screen(orders));
        // The default -1 separates an extra that was left out from the 0 that kS passes.
        assertEquals(0, orders.getIntExtra("orderType", -1));
        assertEquals("MyOrderActivity", screen(started("ld")));
        assertEquals("CouponListActivity", screen(started("kR")));
        assertEquals("CouponListActivity", screen(started("lb")));
        Intent addresses = started("kQ");
        assertEquals("AddressActivity", screen(addresses));
        // The default true means the assertion passes only if the extra was set to false
        // explicitly.
        assertFalse(addresses.getBooleanExtra("isOrderCom", true));
        assertEquals("MyTranscriptActivity", screen(started("yl")));   // a reward waits
        assertEquals("SetPayPasswordActivity", screen(started("sB")));
        assertEquals("RetrivePsdActivity", screen(started("sz")));
        assertEquals("MoreActivity", screen(started("nM")));
        Intent web = started("aU");   // the advertisement
        assertEquals("WebActivity", screen(web));
        assertEquals("https://m.shop.example/act/newcomer.html", web.getStringExtra("url"));
        assertEquals("GainPbActivity", screen(started("lc")));

        phone.run(Duration.ofMillis(200));   // the sign-in hint shows a moment after loading
        assertEquals("ScanRecordActivity", screen(started("sv")));

        // jX marks the gain-points entry as not yet visited today. Unlike started, tapping sA
        // really opens GainPbActivity, and that visit is what clears the mark after going back.
        assertTrue("nothing new today yet", phone.find("jX") != null);
        assertTrue(phone.tap("sA"));
        assertTrue(phone.top() instanceof GainPbActivity);
        phone.back();
        assertTrue("the gain-points entry was seen today", phone.find("jX") == null);
    }

    @Test
    public void moreLogsOutAndThePersonTabShowsLoggedOut() {
        loginFromPersonTab();
        assertTrue(phone.tap("nM"));
        assertTrue(phone.top() instanceof MoreActivity);
        // Only the version's ending is fixed, so a prefix before BuildConfig.VERSION_NAME in the
        // label does not matter.
        assertTrue(text("more_version").endsWith(BuildConfig.VERSION_NAME));
        assertTrue(phone.tap("more_logout"));

        assertTrue(phone.top() instanceof MainActivity);
        assertTrue("no dialog left over", phone.dialog() == null);
        assertFalse(AppContext.isLoggedIn(phone.app()));
        assertTrue(phone.find("lx") != null);
        assertTrue(phone.find("lw") == null);
        assertEquals("0", text("xI"));

        // Opening More again while logged out shows no logout button.
        assertTrue(phone.tap("nM"));
        assertTrue("logged out, no log out button", phone.find("more_logout") == null);
    }

    /** Logs the seeded user in from the person tab and opens its gain-points entry. */
    private void openGainPoints() {
        loginFromPersonTab();
        assertTrue(phone.tap("sA"));
        assertTrue(phone.top() instanceof GainPbActivity);
        assertTrue(phone.tap("ho"));   // the first-visit hint
    }

    /** Signs today in through the app's own call, as the sign screen makes it. */
    private GetCoinInfo signThroughTheApi() {
        // An anonymous class can only capture effectively final locals, so the callback writes its
        // result into a one-element array.
        final GetCoinInfo[] answer = new GetCoinInfo[1];
        AppContext.getInstance().getApi().getCoinInfo(phone.app(), "1001", "ep",
                new FastJsonTextHttpResponse<GetCoinInfo>(GetCoinInfo.class) {
                    @Override
                    public void onParsed(int statusCode, GetCoinInfo result) {
                        answer[0] = result;
                    }
                });
        // The request answers asynchronously; settle lets the response and onParsed run. If the
        // callback never fires, null is returned.
        phone.settle();
        return answer[0];
    }

    /** Today's cell of the calendar shown. */
    private TextView todaysCell() {
        GridView grid = (GridView) phone.find("hM");
        // Calendar's day of month is 1-based and is compared as text with the adapter's items. On
        // the 7th, for example, it looks for the item "7".
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (today.equals(grid.getAdapter().getItem(i)))
                return (TextView) grid.getAdapter().getView(i, null, grid);
        // Reached when no adapter item equals today's number.
        throw new AssertionError("no cell for today");
    }

    @Test
    public void signingTodayAddsPointsOnceAndMarksTheDay() {
        openGainPoints();
        // The seeded 90 points, with the sign task still open in wG.
        assertEquals("90", text("wO"));
        assertEquals("去签到", text("wG"));
        assertTrue(phone.tap("ss"));
        assertTrue(phone.top() instanceof EverydaySignActivity);
        assertEquals("今日未签到", text("wy"));
        assertFalse(todaysCell().isActivated());

        // jk signs today; the server adds 5, so 90 becomes 95 on the gain-points screen and, two
        // backs later, on the person tab.
        assertTrue(phone.tap("jk"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到", text("wy"));
        assertEquals("+5拍币", text("wx"));
        assertTrue(todaysCell().isActivated());
        assertTrue(todaysCell().getText().toString().endsWith("已签"));

        phone.back();
        assertEquals("95", text("wO"));
        assertEquals("已完成", text("wG"));
        phone.back();
        assertEquals("the person tab's points", "95", text("xI"));
    }

    @Test
    public void aSecondSignTheSameDayIsRefused() {
        openGainPoints();
        // The first sign reports 5 points in resultInfo. The second on the same day comes back
        // with result "1" and the server's refusal message.
        assertEquals("5", signThroughTheApi().getResultInfo());
        GetCoinInfo second = signThroughTheApi();
        assertEquals("1", second.getResult());
        assertEquals("今天已经签到过了", second.getMessage());

        // The sign screen reads the day signed from the server, and refuses too.
        assertTrue(phone.tap("ss"));
        assertEquals("今日已签到", text("wy"));
        assertTrue(todaysCell().isActivated());
        assertTrue(phone.tap("jk"));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        phone.back();
        assertEquals("95", text("wO"));
    }

    @Test
    public void monthPagingWrapsTheYear() {
        openGainPoints();
        assertTrue(phone.tap("ss"));
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1 in the expected title.
        assertEquals(year + "年" + (now.get(Calendar.MONTH) + 1) + "月", text("xK"));
        // Tapping bI MONTH+1 times steps back to December of last year. In May (MONTH 4), for
        // example, five taps go Apr, Mar, Feb, Jan, Dec; one bG tap then comes forward to January.
        for (int i = 0; i <= now.get(Calendar.MONTH); i++)
            assertTrue(phone.tap("bI"));
        assertEquals((year - 1) + "年12月", text("xK"));
        assertTrue(phone.tap("bG"));
        assertEquals(year + "年1月", text("xK"));
    }

    @Test
    public void pointsDetailsListTheSignRecord() {
        openGainPoints();
        // The API sign adds a record dated today, which becomes the first row of the details list.
        signThroughTheApi();
        assertTrue(phone.tap("bC"));
        assertTrue(phone.top() instanceof PbDetailsActivity);
        assertEquals("newest first", "每日签到奖励", text("pG"));
        assertEquals("+5", text("pF"));
        // Built from DateUtil.formatToday, so the check holds on any day the test runs.
        assertTrue(text("pE").startsWith(DateUtil.formatToday()));
        assertTrue(phone.find("购物获得，订单号：P202506120001") != null);

        // The second tab lists only the seeded spending record of -30, and today's sign record is
        // not on it.
        assertTrue(phone.tap("支出"));
        assertEquals("购物抵扣，订单号：P202507030002", text("pG"));
        assertEquals("-30", text("pF"));
        assertTrue(phone.find("每日签到奖励") == null);
    }

    @Test
    public void rankingAndTranscriptShowTheSeededFigures() {
        openGainPoints();
        assertTrue(phone.tap("bF"));
        assertTrue(phone.top() instanceof GradeRankingListActivity);
        assertEquals("1", text("hI"));
        assertEquals("128", text("hJ"));
        assertEquals("2", text("hK"));
        assertTrue(phone.find("41") != null);
        phone.back();

        assertTrue(phone.tap("bD"));
        assertTrue(phone.top() instanceof MyTranscriptActivity);
        assertEquals("30", text("nv"));
        // The transcript formats large figures with a thousands separator.
        assertEquals("3,000", text("ny"));
        assertEquals("(2025.06.10-2025.07.09)", text("nw"));
        assertEquals("已领取", text("xM"));
        assertTrue(phone.find("700") != null);
    }

    @Test
    public void gainPointsEntriesAndTheAwardWaiting() {
        // 300 waiting coins give bE something to collect: 90 seeded plus 300 gives the 390 checked
        // later, and bE disappears once collected.
        server.put("person.users.1001.unactivatedCoin", "300");
        openGainPoints();
        assertEquals("+10", text("wB"));
        assertEquals("去扫码", text("wF"));
        // started only records CaptureActivity's intent, so the camera screen never opens and st
        // is tapped on the same gain-points screen.
        assertEquals("CaptureActivity", screen(started("sr")));
        assertTrue(phone.tap("st"));
        assertTrue("shopping: the home tab", phone.top() instanceof MainActivity);
        // tabHost is static on MainActivity, so the current tab can be read without a reference to
        // the activity.
        assertEquals(0, MainActivity.tabHost.getCurrentTab());

        // Tapping the tab by its label returns to the person tab, and lc reopens gain points,
        // where bE is still waiting.
        assertTrue(phone.tap("我的"));
        assertTrue(phone.tap("lc"));
        assertTrue(phone.tap("bE"));
        assertEquals("恭喜获得300拍币", ShadowToast.getTextOfLatestToast());
        assertEquals("390", text("wO"));
        assertTrue("collected", phone.find("bE") == null);
    }
}
