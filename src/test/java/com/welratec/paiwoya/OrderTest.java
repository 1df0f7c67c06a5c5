/*
 * Checks the order screens of user 1001 against orders put straight into the server's state.
 * freshStart builds three shop orders with order and line, two unpaid and one paid, and the
 * server's reset brings the film ticket orders. Tests move through the list by status, an order's
 * detail, paying one or several orders, and cancelling. They then read the screen and the server's
 * JSON, with stock comparing product and sale stock after a cancel returns it. freshStart must run
 * before any screen opens, since the list and the person tab's count are read from these orders.
 */
package com.welratec.paiwoya;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders of user 1001 (the person tab's entry): the shop's orders by status, an order's detail,
 * cancelling one, and the seeded film ticket orders. The orders are put into the server's state
 * in the shape checkout leaves them (OrderCalls).
 */
@RunWith(ShopRunner.class)
public class OrderTest {

    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void freshStart() throws IOException {
        server = ShopServer.shared();
        server.reset();
        AppContext.isInitialized = true;
        // User 1001 is logged in, and every order below carries that userId, so all three appear
        // in their lists.
        AppPrefs.saveUserIdAndName(phone.app(), "1001", "13800000001");
        // Unpaid: two lines from the Hangzhou warehouse, a voucher of 20 off; paid: one from Guangzhou;
        // unpaid: a flash sale (act 1001) at 69.00 plus freight.
        server.putJson("orders", "{" + order("20001", "待付款", "d1", "杭州仓", "[" + line("3003", "山野竹制砧板", "35.00", 2)
                + ", " + line("1002", "山野手撕牛肉干", "45.50", 1) + "]", "115.50", "0.00", "20.00", "95.50", "")
                + ", " + order("20002", "待发货", "d2", "广州仓", "[" + line("3001", "暖居不粘炒锅", "199.00", 1) + "]",
                "199.00", "0.00", "0.00", "199.00", "")
                + ", " + order("20003", "待付款", "d1", "杭州仓", "[" + line("1001", "山野坚果礼盒", "69.00", 1) + "]",
                "69.00", "10.00", "0.00", "79.00", "1001") + "}");
    }

    /**
     * Builds one entry of the orders object, keyed by the order id. Status, delivery, lines and
     * the money fields go in as given, the address is the same each time, invoice is null, and
     * actId is "" for a shop order or the sale's id. For 20001: goods 115.50, no freight, 20.00
     * off, total 95.50.
     */
    private static String order(String id, String status, String delivery, String deliveryName, String lines,
            String goods, String shipfee, String discount, String total, String actId) {
        return "\"" + id + "\": {\"id\": \"" + id + "\", \"userId\": \"1001\", \"payId\": \"P" + id + "\", \"status\": \""
                + status + "\", \"createdate\": \"2025-06-01 10:00:00\", \"deliveryId\": \"" + delivery
                + "\", \"deliveryname\": \"" + deliveryName + "\", \"lines\": " + lines + ", \"quantity\": 1, \"goods\": \""
                + goods + "\", \"shipfee\": \"" + shipfee + "\", \"discount\": \"" + discount + "\", \"card\": \"\","
                + " \"ticket\": \"\", \"total\": \"" + total + "\", \"address\": {\"name\": \"张小拍\", \"mobile\":"
                + " \"13800000001\", \"province\": \"浙江省\", \"city\": \"杭州市\", \"region\": \"西湖区\", \"addrdetail\":"
                + " \"文三路 100 号\"}, \"remark\": \"\", \"payType\": \"\", \"invoice\": null, \"actId\": \"" + actId + "\"}";
    }

    /**
     * One order line as JSON: the picture path is built from the product id, and quantity goes in
     * as a number, not a string.
     */
    private static String line(String productId, String name, String price, int quantity) {
        return "{\"productId\": \"" + productId + "\", \"name\": \"" + name + "\", \"pic\": \"img/p-" + productId
                + ".png\", \"price\": \"" + price + "\", \"quantity\": " + quantity + ", \"weight\": \"1.00\"}";
    }

    /** The person tab's my-orders entry, as ActivityNavigator.startMyOrder puts it. */
    private void openMyOrders() {
        // The list opens on the tab the orderType extra names; with 0, its first row is order
        // 20003.
        phone.open(new Intent(phone.app(), MyOrderActivity.class).putExtra("orderType", 0));
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * Scans the table's JSON array for the matching id and returns that entry's stock as text, or
     * null when no entry has that id.
     */
    private String stock(String table, String id) {
        for (Object o : JSON.parseArray(server.json(table)))
            if (id.equals(((JSONObject) o).getString("id")))
                return ((JSONObject) o).getString("stock");
        return null;
    }

    @Test
    public void ordersShowUnderTheirStatusTab() {
        // page 3 opens the main screen on the person tab, whose badge counts the unpaid orders
        // 20001 and 20003, so it shows "2".
        phone.open(new Intent(phone.app(), MainActivity.class).putExtra("page", 3));
        assertEquals("the person tab counts the unpaid orders", "2", text("xJ"));
        assertTrue(phone.tap("ld"));
        assertTrue(phone.top() instanceof MyOrderActivity);
        assertTrue(phone.find("待付款(2)") != null);
        assertTrue(phone.find("20003") != null);
        assertTrue(phone.find("20001") != null);
        // Order 20002 is paid and waiting to ship, so it appears only under that status tab,
        // labelled as paid and without a pay button.
        assertNull(phone.find("20002"));
        assertTrue(phone.find("去付款") != null);

        assertTrue(phone.tap("待发货"));
        assertTrue(phone.find("20002") != null);
        assertNull(phone.find("20001"));
        assertEquals("已付款", text("xT"));
        assertNull("a paid order offers no pay", phone.find("去付款"));
    }

    @Test
    public void theDetailShowsItsLinesAndTotals() {
        openMyOrders();
        assertTrue(phone.tap("共2件商品"));   // the second row: order 20001

        assertTrue(phone.top() instanceof OrderDetailActivity);
        assertEquals("20001", text("oW"));
        assertEquals("张小拍", text("nG"));
        assertEquals("浙江省杭州市西湖区文三路 100 号", text("qH"));
        // Goods are 2 × 35.00 + 45.50 = 115.50; minus the 20.00 voucher and with no freight, 95.50
        // is left to pay.
        assertEquals("¥115.50", text("hu"));
        assertEquals("20.00", text("oJ"));
        assertEquals("¥95.50", text("nT"));
        assertTrue(phone.find("山野竹制砧板") != null);
        // Only the first line shows at first; tapping mH reveals the rest.
        assertNull(phone.find("山野手撕牛肉干"));
        assertTrue(phone.tap("mH"));
        assertTrue("the other line on a tap", phone.find("山野手撕牛肉干") != null);
        assertTrue(phone.find("取消订单") != null && phone.find("去付款") != null);
        assertTrue(phone.tap("山野手撕牛肉干"));
        assertTrue("a line opens its product", phone.top() instanceof GoodsDetailActivity);
    }

    @Test
    public void offlineADetailShowsOnlyWhatWasStoredForThatOrder() {
        openMyOrders();
        assertTrue(phone.tap("共2件商品"));
        assertEquals("20001", text("oW"));

        // Offline, an order never opened online (20003) shows an empty id, while 20001, opened
        // above, shows from what was stored for it.
        ConnectivityManager cm = (ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.open(new Intent(phone.app(), OrderDetailActivity.class).putExtra("orderId", "20003"));
        assertEquals("", text("oW"));
        phone.open(new Intent(phone.app(), OrderDetailActivity.class).putExtra("orderId", "20001"));
        assertEquals("20001", text("oW"));
    }

    @Test
    public void anUnpaidOrderIsPaidAgainFromItsRow() {
        openMyOrders();
        assertTrue(phone.tap("去付款"));   // the first row: order 20003

        assertTrue(phone.top() instanceof PayOrderActivity);
        // Order 20003's total is 69.00 + 10.00 freight = 79.00.
        assertEquals("79.00", text("amount_txt"));
    }

    @Test
    public void theCheckedUnpaidOrdersArePaidTogether() {
        openMyOrders();
        // oM switches the list into choosing mode. Select-all checks both unpaid orders, and
        // merged pay sums them: 95.50 + 79.00 = 174.50.
        assertTrue(phone.tap("oM"));
        assertTrue(phone.tap("全选"));
        assertTrue(phone.tap("合并付款"));

        assertTrue(phone.top() instanceof PayOrderActivity);
        assertEquals("174.50", text("amount_txt"));
    }

    @Test
    public void cancellingWithAReasonMovesTheOrderToCancelledAndGivesTheSaleItsStockBack() {
        // The server records one item already bought from sale 1001, so cancelling its order can
        // take the count back to 0.
        server.putJson("qgBought", "{\"1001\": {\"1001\": 1}}");
        openMyOrders();
        assertTrue(phone.tap("取消订单"));   // the first row: order 20003, a flash sale's
        assertTrue(phone.tap("不想买了"));
        assertTrue(phone.tap("确定取消"));

        assertTrue(phone.top() instanceof MyOrderActivity);
        assertTrue(phone.toasts().contains("订单已取消"));
        assertEquals("\"已取消\"", server.json("orders.20003.status"));
        assertEquals("\"不想买了\"", server.json("orders.20003.cancelReason"));
        // The sale's stock goes back up by the order's one item, from 30 + 1 to 31; the list drops
        // 20003 and the unpaid tab counts 1.
        assertEquals("31", stock("acts", "1001"));
        assertEquals("0", server.json("qgBought.1001.1001"));
        assertNull(phone.find("20003"));
        assertTrue(phone.find("待付款(1)") != null);
    }

    @Test
    public void aSeededTicketOrderListsAndShowsItsDetail() {
        openMyOrders();
        // The ticket tab lists the orders the server's reset brings; one of them offers pay, and
        // the issued one does not.
        assertTrue(phone.tap("电影票订单"));
        assertTrue(phone.find("MP202506010001") != null);
        assertTrue(phone.find("去支付") != null);
        assertTrue(phone.tap("星夜列车"));

        assertTrue(phone.top() instanceof OrderDetailActivity);
        assertEquals("M2000", text("oW"));
        assertEquals("已出票", text("hQ"));
        assertEquals("拍沃影城(西湖店)", text("dr"));
        assertEquals("8排5座", text("tC"));
        assertNull("an issued ticket is neither paid nor cancelled", phone.find("去支付"));
    }

    @Test
    public void anUnpaidTicketOrderIsCancelledFromItsDetail() {
        openMyOrders();
        assertTrue(phone.tap("电影票订单"));
        assertTrue(phone.tap("山海之间"));
        // Cancelling a ticket order needs no reason chosen, and it removes the order from the
        // server's list, leaving one.
        assertTrue(phone.tap("取消订单"));
        assertTrue(phone.tap("确定取消"));

        assertTrue(phone.top() instanceof MyOrderActivity);
        assertNull(phone.find("山海之间"));
        assertTrue(phone.find("星夜列车") != null);
        assertNull("the issued order left has nothing to pay", phone.find("去支付"));
        assertEquals(1, JSON.parseArray(server.json("ticketOrders")).size());
    }

    @Test
    public void anOrderCancelledFromItsDetailReturnsItsStockAndLeavesTheList() {
        openMyOrders();
        // Cancelling from the detail gives back each line's stock: 3003 goes from 300 + 2 to 302
        // and 1002 from 120 + 1 to 121. The detail then closes back onto the list.
        assertTrue(phone.tap("共2件商品"));   // order 20001
        assertTrue(phone.tap("取消订单"));
        assertTrue(phone.tap("付款遇到问题"));
        assertTrue(phone.tap("确定取消"));

        assertTrue("the detail closes on the list", phone.top() instanceof MyOrderActivity);
        assertEquals("\"已取消\"", server.json("orders.20001.status"));
        assertEquals("302", stock("products", "3003"));
        assertEquals("121", stock("products", "1002"));
        assertNull(phone.find("20001"));
    }

    // The rules the jobs rest on.

    @Test
    public void noReasonChosenBlocksCancel() {
        // Confirming without a reason only toasts: the cancel screen stays and order 20003 stays
        // unpaid.
        openMyOrders();
        assertTrue(phone.tap("取消订单"));
        assertTrue(phone.tap("确定取消"));

        assertTrue(phone.toasts().contains("请选择取消原因"));
        assertTrue(phone.top() instanceof CancelOrderActivity);
        assertEquals("\"待付款\"", server.json("orders.20003.status"));
    }

    @Test
    public void anEmptyStatusListShowsTheEmptyState() {
        openMyOrders();
        // No order is waiting to be received, so the empty view gd shows with its message and nl
        // is not shown.
        assertTrue(phone.tap("待收货"));

        assertTrue(phone.find("gd") != null);
        assertEquals("您还没有待收货的订单", text("gc"));
        assertNull(phone.find("nl"));
    }
}
