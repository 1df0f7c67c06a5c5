/*
 * Tests buying from the product detail and managing the cart as user 1001 against the shared
 * ShopServer. freshStart resets the server, saves user 1001 in AppPrefs, opens MainActivity and
 * reads off the toasts shown so far. seedCart writes cart lines for user 1001 straight into the
 * server, so the cart tab loads them. Assertions compare the screen's totals and texts with the
 * server's JSON, read field by field through JsonPath.
 */
package com.welratec.paiwoya;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.widget.NumCircle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.Arrays;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The product detail's buying and the cart, against the stand-in server's cart of user 1001. */
@RunWith(ShopRunner.class)
public class CartTest {

    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void freshStart() throws IOException {
        server = ShopServer.shared();
        server.reset();
        AppContext.isInitialized = true;
        AppPrefs.saveUserIdAndName(phone.app(), "1001", "13800000001");
        phone.open(new Intent(phone.app(), MainActivity.class));
        // Reading the toasts here discards any shown while the main screen opened; a later
        // toasts() call, such as the exact one-element check in the delete test, then holds only
        // the test's own.
        phone.toasts();
    }

    private void openDetail(String productId) {
        phone.open(new Intent(phone.app(), GoodsDetailActivity.class).putExtra("productId", productId));
    }

    /** User 1001's cart on the server (the phone's session named that user). */
    private void seedCart(String lines) {
        // Sets phoneUser to 1001 and cartSeq to 9 alongside the lines; the unseeded server's
        // cartSeq reads 0, as noSizeChosenAsksForOne asserts.
        server.put("phoneUser", "1001");
        server.putJson("carts", "{\"1001\": " + lines + "}");
        server.put("cartSeq", "9");
    }

    private void openCartTab() {
        assertTrue(phone.tap("购物车"));
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void aChosenSizeAddedGoesToTheServersCartAndTheBadgeCountsIt() {
        openDetail("2001");
        // Until a size is tapped, aE shows the prompt; choosing 10片装 selects product 2012, the id
        // the cart line stores, and one tap on qj raises the count to 2.
        assertEquals("请选择尺寸", text("aE"));
        assertTrue(phone.tap("10片装"));
        assertEquals("清泉补水面膜 10片装", text("fA"));
        assertTrue(phone.tap("qj"));
        assertTrue(phone.tap("goods_add_to_cart_button"));

        assertTrue(phone.toasts().contains("已加入购物车"));
        assertEquals("[{\"id\":\"1\",\"productId\":\"2012\",\"quantity\":2,\"checked\":\"y\"}]", server.json("carts.1001"));
        // The badge counts quantity, 2, not the single cart line.
        assertEquals(2, ((NumCircle) phone.find("goods_cart_circle")).getNumber());
    }

    @Test
    public void buyingNowOpensTheOrderConfirmWithTheProduct() {
        openDetail("3003");
        assertTrue(phone.tap("goods_buy_button"));

        assertTrue(phone.top() instanceof OrderConfirmActivity);
        ConfOrder order = (ConfOrder) phone.top().getIntent().getSerializableExtra("pt");
        assertEquals("山野竹制砧板", order.getResultInfo().get(0).getOcList().get(0).getName());
        // Buying now writes a separate buyNow entry for 1001 with quantity 1, and the confirm
        // screen gets the order through extra pt.
        assertEquals("{\"id\":\"1\",\"productId\":\"3003\",\"quantity\":1,\"checked\":\"y\"}", server.json("buyNow.1001"));
    }

    @Test
    public void aCountChangedInTheCartChangesTheTotal() {
        seedCart("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"},"
                + " {\"id\": \"2\", \"productId\": \"3001\", \"quantity\": 1, \"checked\": \"y\"}]");
        openCartTab();
        // Both lines are checked at quantity 1 for 234.00; raising the first line to 2 adds one
        // more 3003, and 269.00 − 234.00 = 35.00, consistent with checkout's 70.00 for two of
        // 3003.
        assertEquals("234.00", text("wc"));
        assertEquals("结算(2)", text("pt"));

        assertTrue(phone.tap("编辑"));
        assertTrue(phone.tap("qi"));
        assertTrue(phone.tap("完成"));

        assertEquals("269.00", text("wc"));
        // The server's first line holds quantity 2 after 完成.
        assertEquals("2", JsonPath.of(server.json("carts.1001")).at(0, "quantity"));
    }

    @Test
    public void uncheckingAllTakesThemOutOfTheTotal() {
        seedCart("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"},"
                + " {\"id\": \"2\", \"productId\": \"3001\", \"quantity\": 1, \"checked\": \"y\"}]");
        openCartTab();
        assertTrue(phone.tap("全选"));

        // Unchecking all brings the total to 0.00 and stores an empty checked value on the server.
        assertEquals("0.00", text("wc"));
        assertEquals("", JsonPath.of(server.json("carts.1001")).at(1, "checked"));
    }

    @Test
    public void deletingTheCheckedLinesShowsTheEmptyCart() {
        seedCart("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]");
        openCartTab();
        assertTrue(phone.tap("编辑"));
        assertTrue(phone.tap("ff"));
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();

        assertNotNull(phone.find("购物车还是空的"));
        assertEquals("[]", server.json("carts.1001"));
    }

    @Test
    public void aDeleteTheServerRefusesIsReportedAndOrdersNothing() {
        seedCart("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]");
        openCartTab();
        server.putJson("carts", "{\"1001\": []}");   // emptied from another phone meanwhile
        assertTrue(phone.tap("编辑"));
        assertTrue(phone.tap("ff"));
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();

        // Exactly one toast is shown, the server's refusal, and MainActivity stays on top.
        assertEquals(Arrays.asList("购物车中没有所选商品"), phone.toasts());
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void anExchangeTakenComesBackToTheCart() {
        seedCart("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 3, \"checked\": \"y\"}]");
        openCartTab();
        // With three of 3003 in the cart, U offers a 99.00 exchange, and 去换购 opens
        // AddMoneyExchangeActivity.
        assertTrue(text("U").startsWith("您已获得99.00元换购"));
        assertTrue(phone.tap("去换购"));
        assertTrue(phone.top() instanceof AddMoneyExchangeActivity);
        assertTrue(phone.tap("立即换购"));
        assertNotNull(phone.find("已换购"));
        phone.back();

        assertTrue(phone.top() instanceof MainActivity);
        // Going back after the exchange, the cart shows the exchanged product in gx and its price,
        // 10.0, in qr.
        assertEquals("山野手撕牛肉干", text("gx"));
        assertEquals("¥ 10.0", text("qr"));
    }

    @Test
    public void checkoutConfirmsTheCheckedLinesOnTheServer() {
        seedCart("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 2, \"checked\": \"y\"}]");
        openCartTab();
        assertTrue(phone.tap("pt"));

        assertTrue(phone.top() instanceof OrderConfirmActivity);
        ConfOrder order = (ConfOrder) phone.top().getIntent().getSerializableExtra("pt");
        // Two of 3003 at 35.00 confirm as 70.00, and ocId carries the cart line's id, 1.
        assertEquals("70.00", order.getResultInfo().get(0).getP_amount());
        assertEquals("1", phone.top().getIntent().getStringExtra("ocId"));
    }

    @Test
    public void aSaleNoticeIsRegisteredOnTheServer() {
        phone.open(new Intent(phone.app(), AuctionProductDetailActivity.class).putExtra("actId", "5001"));
        phone.top().findViewById(R.id.bidPrice).performClick();
        phone.settle();
        assertTrue(phone.type("rS", "13900000002"));
        assertTrue(phone.tap("确定"));

        assertTrue(phone.toasts().contains("设置成功，开始前将短信通知您"));
        // The server stores the reminder with the auction's actId and the typed mobile.
        assertEquals("[{\"id\":\"1\",\"actId\":\"5001\",\"mobile\":\"13900000002\"}]", server.json("smsReminds"));
    }

    // The rules the jobs rest on.

    @Test
    public void addingBeyondTheStockIsRefused() {
        openDetail("2011");   // 3 left
        // The third tap on qj would pass the stock of 3, so the stock toast appears and eC stays
        // at 3.
        for (int i = 0; i < 3; i++)
            phone.tap("qj");
        assertTrue(phone.toasts().contains("已达到最高库存量"));
        assertEquals("3", text("eC"));
        // The first add puts all 3 in the cart; its toasts are discarded, so the check below sees
        // only the second add's refusal, and the server line stays at 3.
        assertTrue(phone.tap("goods_add_to_cart_button"));
        phone.toasts();
        assertTrue(phone.tap("goods_add_to_cart_button"));

        assertTrue(phone.toasts().contains("库存不足，购物车中已有3件，库存3件"));
        assertEquals("3", JsonPath.of(server.json("carts.1001")).at(0, "quantity"));
    }

    @Test
    public void noSizeChosenAsksForOne() {
        openDetail("2001");
        assertTrue(phone.tap("goods_add_to_cart_button"));

        assertTrue(phone.toasts().contains("请选择尺寸"));
        // cartSeq still at 0 shows that no cart line was created.
        assertEquals("0", server.json("cartSeq"));
    }

    @Test
    public void aUserNotLoggedInIsSentToLoginFromCheckout() {
        // The saved user and the server's phoneUser are cleared, and the cart is filed under the
        // empty user key, so the cart shows a line while logged out; checkout must then open
        // LoginActivity.
        AppPrefs.saveUserIdAndName(phone.app(), null, null);
        server.put("phoneUser", "");
        server.putJson("carts", "{\"\": [{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]}");
        openCartTab();
        assertTrue(phone.tap("pt"));

        assertTrue(phone.top() instanceof LoginActivity);
    }

    /** Reads a field of one entry of a JSON array answered by the server. */
    private static final class JsonPath {
        /**
         * The array is parsed once with fastjson; at reads entry index and returns the named field
         * as a string.
         */
        private final com.alibaba.fastjson.JSONArray array;

        private JsonPath(String json) {
            array = com.alibaba.fastjson.JSON.parseArray(json);
        }

        static JsonPath of(String json) {
            return new JsonPath(json);
        }

        String at(int index, String field) {
            return array.getJSONObject(index).getString(field);
        }
    }
}
