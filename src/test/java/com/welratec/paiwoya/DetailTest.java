/*
 * Opens the product and flash-sale detail screens the ways a user reaches them: a hot-sale entry
 * on the home tab, the banner, a picture tap, or a productId extra. Each test checks the fields
 * the screen fills from the server. freshStart resets the shared server and opens the main screen,
 * which the home-tab routes need. withText finds a view by its text so a test can click the entry
 * that shows it.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.BannerAdapter2;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.widget.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The product detail screens, opened from the home tab's entries. */
@RunWith(ShopRunner.class)
public class DetailTest {

    private final Phone phone = new Phone();

    @Before
    public void freshStart() throws IOException {
        ShopServer.shared().reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
        assertTrue(phone.open(new Intent(phone.app(), MainActivity.class)) instanceof MainActivity);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void aHotSaleProductOpensItsDetail() {
        // The hot-sale text itself is not the click target, so the loop climbs from it to the
        // nearest clickable ancestor.
        View item = withText(phone.find("sK"), "山野竹制砧板");
        while (!item.isClickable())
            item = (View) item.getParent();
        assertTrue(item.performClick());
        // Called after a direct performClick so that the screen the click starts is on top before
        // the checks.
        phone.settle();

        assertTrue(phone.top() instanceof GoodsDetailActivity);
        assertEquals("山野竹制砧板", text("fA"));
        assertEquals("35.00", text("fz"));
        // fz holds the bare price and fx the other price with its ¥ sign; the brand and the
        // warehouse follow.
        assertEquals("¥45.00", text("fx"));
        assertEquals("山野", text("fu"));
        assertEquals("杭州仓", text("fw"));
        assertTrue(phone.find("goods_add_to_cart_button") != null);
    }

    @Test
    public void theFlashSaleBannerOpensTheSaleOfItsProduct() {
        // Two swipes move the banner from its first page to the third, the flash sale's; the shown
        // page is then found through the adapter at the pager's current item.
        assertTrue(phone.swipe(true));
        assertTrue(phone.swipe(true));
        BannerView banner = (BannerView) phone.find("aW");
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        View page = ((BannerAdapter2) banner.getAdapter()).getView(pager.getCurrentItem());
        assertTrue(page.findViewById(R.id.aU).performClick());
        phone.settle();

        assertTrue(phone.top() instanceof ActProductDetailActivity);
        assertEquals("清泉西湖龙井", text("fA"));
        assertEquals("128.00", text("fz"));
        assertEquals("¥168.00", text("fx"));
        assertEquals("抢购中", text("fD"));
        assertEquals("限购2件", text("kv"));
        assertEquals("立即抢购", text("btn_action"));
    }

    @Test
    public void aTapOnAProductPictureOpensTheGalleryThereAndCloseOrBackClosesIt() {
        assertTrue(phone.tap("山野坚果礼盒"));
        assertTrue(phone.top() instanceof GoodsDetailActivity);
        assertEquals("商品详情", text("nQ"));

        // pX opens the gallery over the detail at the first picture. Tapping aR closes it, and so
        // does back, which must not close the detail along with it.
        assertTrue(phone.tap("pX"));
        assertTrue("the gallery shows over the product", phone.find("aR") != null);
        assertEquals(0, ((ViewPager) phone.find("yY")).getCurrentItem());
        assertTrue(phone.tap("aR"));
        assertNull(phone.find("aR"));

        assertTrue(phone.tap("pX"));
        phone.back();
        assertNull(phone.find("aR"));
        assertTrue(phone.top() instanceof GoodsDetailActivity);
    }

    @Test
    public void aProductWhoseBrandHasNoLogoOpensAndAsksForEachOfItsAttributesOnce() throws IOException {
        // Replaces the brands with one that has no logo field and gives product 2001 one variant
        // with a color and a size, so the detail must open without a logo and build its attribute
        // prompt from the variant.
        ShopServer.shared().putJson("brands", "[{\"id\": \"2\", \"name\": \"清泉\"}]");
        ShopServer.shared().putJson("variants", "[{\"id\": \"2011\", \"of\": \"2001\", \"name\": \"清泉补水面膜 白\", \"color\": \"白\","
                + " \"size\": \"5片装\", \"price\": \"45.00\", \"marketPrice\": \"59.00\", \"stock\": 3}]");
        phone.open(new Intent(phone.app(), GoodsDetailActivity.class).putExtra("productId", "2001"));

        assertEquals("清泉", text("fu"));
        assertTrue("the best sellers under the brand", phone.find("山野手撕牛肉干") != null);
        // Each attribute is named once in the prompt, color then size.
        assertEquals("请选择颜色/尺寸", text("aE"));
    }

    /**
     * Depth-first search that checks a view before its children, and the children in order. It
     * returns the first TextView whose text equals the given one, or null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
