/*
 * Checks the home tab of the main screen: what its sections show from the server's home page, how
 * a refresh or the stored copy used offline replaces it, where banner clicks lead, and the advert
 * pager's timing. Tests change the server's home counts or the phone's network between opens.
 * reopenMain backs out of the main screen first, because opening it again would only bring the old
 * one up. texts flattens a section into its shown strings in view order, so a product reads as
 * name, "￥", price.
 */
package com.welratec.paiwoya;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.BannerAdapter2;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.fragment.HomePageNewFragment;
import com.welratec.paiwoya.widget.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's home tab: the home page from the shop server's getIndex. */
@RunWith(ShopRunner.class)
public class HomeTest {

    private final Phone phone = new Phone();
    /**
     * The phone's own network info, kept on the first setNetwork call so that turning the network
     * back on can restore it.
     */
    private NetworkInfo network;

    @Before
    public void freshStart() throws IOException {
        ShopServer.shared().reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
    }

    /** Closes the main screen (it is single-task: opening it again would only bring it up) and starts it anew. */
    private void reopenMain() {
        phone.back();
        // Nothing is left on top once the main screen closes, so openMain starts a fresh one.
        assertNull(phone.top());
        openMain();
    }

    private void openMain() {
        assertTrue(phone.open(new Intent(phone.app(), MainActivity.class)) instanceof MainActivity);
        // Each open must land on the home tab, index 0.
        assertEquals(0, MainActivity.tabHost.getCurrentTab());
    }

    private List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        // Returns an empty list when the view is not shown, so a hidden section reads as having no
        // text.
        View v = phone.find(id);
        if (v != null)
            texts(v, out);
        return out;
    }

    private void texts(View v, List<String> out) {
        // Empty texts are skipped and children are walked in order, so the list follows the
        // layout.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The phone's network on (as it starts) or off. */
    private void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read only while the field is still empty, so the value kept is the one from before any
        // null was set.
        if (network == null)
            network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    @Test
    public void homeTabShowsSectionsFilledFromTheServer() {
        openMain();
        // hot sale: the products in stock, most sold first, with their prices
        List<String> grid = texts("sK");
        assertEquals("山野手撕牛肉干", grid.get(0));
        // Index 1 is the "￥" sign, so index 2 is the first product's price.
        assertEquals("45.50", grid.get(2));
        assertTrue(grid.contains("暖居纯棉四件套"));
        assertTrue(grid.contains("259.00"));
        assertFalse("out of stock", grid.contains("暖居氨基酸洗发水"));
        // brands, each with its best sellers; topics under way
        List<String> brands = texts("sJ");
        assertEquals(Arrays.asList("山野手撕牛肉干", "￥", "45.50"), brands.subList(0, 3));
        assertTrue(brands.contains("清泉西湖龙井"));
        List<String> topics = texts("sL");
        assertTrue(topics.contains("#年货清单#"));
        assertFalse("finished topic", topics.contains("#秋日茶事#"));
    }

    @Test
    public void aPullToRefreshWithFewerHotProductsEmptiesTheOtherSlots() throws IOException {
        openMain();
        assertTrue(texts("sK").contains("暖居纯棉四件套"));
        // The server now answers with one hot product; onRefresh is called straight on the home
        // fragment, and settle lets the answer arrive.
        ShopServer.shared().put("home.hotSaleCount", "1");
        for (Fragment f : ((MainActivity) phone.top()).getSupportFragmentManager().getFragments())
            if (f instanceof HomePageNewFragment)
                ((HomePageNewFragment) f).onRefresh();   // as the swipe-refresh layout calls it
        phone.settle();

        // Only the first product's name, sign and price are left: the slots the shorter answer
        // does not fill are emptied, not kept.
        assertEquals(Arrays.asList("山野手撕牛肉干", "￥", "45.50"), texts("sK"));
    }

    @Test
    public void withoutNetworkThePageShowsTheLastOneStored() throws IOException {
        // The first open has no network and nothing stored, so the page shows no hot sale at all.
        setNetwork(false);
        openMain();
        assertFalse(texts("sK").contains("山野手撕牛肉干"));

        // An open with network stores the page it gets.
        setNetwork(true);
        reopenMain();
        assertTrue(texts("sK").contains("山野手撕牛肉干"));

        // The server changes to one hot product and no topics, but offline the stored page shows,
        // still with the other hot products and the topic.
        ShopServer.shared().put("home.hotSaleCount", "1");
        ShopServer.shared().put("home.topicCount", "0");
        setNetwork(false);
        reopenMain();
        assertTrue("stored page, not the server's", texts("sK").contains("暖居纯棉四件套"));
        assertTrue(texts("sL").contains("#年货清单#"));

        // Back online, the new page replaces the stored one, and with no topics the topic section
        // is hidden.
        setNetwork(true);
        reopenMain();
        assertFalse(texts("sK").contains("暖居纯棉四件套"));
        assertNull(phone.find("kp"));   // no topics: the section hides
    }

    /** The screen a click asks for, taken before the phone starts it. */
    private Intent clickStarts(View v) {
        assertTrue(v.performClick());
        // Taken from the shadow application's record of started intents before settle, so the test
        // gets the intent rather than the started screen.
        Intent started = shadowOf(phone.app()).getNextStartedActivity();
        phone.settle();
        return started;
    }

    private View shownBanner() {
        // The banner's current page comes from the adapter at the pager's current item; aU is the
        // clickable view on that page.
        BannerView banner = (BannerView) phone.find("aW");
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        View page = ((BannerAdapter2) banner.getAdapter()).getView(pager.getCurrentItem());
        return page.findViewById(R.id.aU);
    }

    @Test
    public void aBannerClickStartsTheScreenItsTypeNames() {
        openMain();
        shownBanner().performClick();   // web
        phone.settle();
        assertTrue(phone.top() instanceof WebActivity);
        // The web page's address travels in the "url" extra.
        assertEquals("https://m.shop.example/act/newyear.html", phone.top().getIntent().getStringExtra("url"));
        phone.back();

        assertTrue(phone.top() instanceof MainActivity);
        // The second page is a product banner whose intent carries productId; the third is a flash
        // sale banner whose intent carries actId.
        assertTrue(phone.swipe(true));
        Intent product = clickStarts(shownBanner());
        assertEquals(GoodsDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));

        assertTrue(phone.swipe(true));
        Intent flashSale = clickStarts(shownBanner());
        assertEquals(ActProductDetailActivity.class.getName(), flashSale.getComponent().getClassName());
        assertEquals("1003", flashSale.getStringExtra("actId"));
    }

    @Test
    public void theAdvertisementPagerMovesOnThreeSecondsAfterEachMoveWhileShown() {
        openMain();
        ViewPager ads = (ViewPager) phone.find("za");
        assertEquals(0, ads.getCurrentItem());
        // 3.1 s after the open, the pager has moved to item 1.
        phone.run(Duration.ofMillis(3100));
        assertEquals(1, ads.getCurrentItem());
        phone.run(Duration.ofMillis(4000));   // 3 s after the last move has settled
        assertEquals(2, ads.getCurrentItem());

        // A web screen over the main one hides the pager: 6 s there bring no move, and 3.1 s after
        // back it moves again, to item 3.
        assertTrue(phone.tap("帮助中心"));
        assertTrue(phone.top() instanceof WebActivity);
        phone.run(Duration.ofMillis(6000));
        assertEquals("stopped while hidden", 2, ads.getCurrentItem());
        phone.back();
        phone.run(Duration.ofMillis(3100));
        assertEquals("going on when back", 3, ads.getCurrentItem());
    }
}
