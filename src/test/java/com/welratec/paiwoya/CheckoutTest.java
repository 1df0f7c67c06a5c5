/*
 * Drives checkout end to end for user 1001: each test fills the shop server's state, works the
 * screens through Phone taps and typing, then reads both the shown text and the server's JSON to
 * see what the app sent. freshStart must run first. It resets the shared server so order ids start
 * again at 20001 and stock at its seeded values, logs the user in and opens the main screen, which
 * checkOut needs in order to reach the cart tab. The helpers text and stock read the screen and
 * the server's product or sale tables.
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
import com.welratec.paiwoya.entity.ConOrderInfo;
import com.welratec.paiwoya.entity.ConfQgOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout against the stand-in server, user 1001 (one seeded address): a cart order confirmed and
 * created, paid through the payment stand-in (unpaid), or paid as the server says, with an invoice.
 */
@RunWith(ShopRunner.class)
public class CheckoutTest {

    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void freshStart() throws IOException {
        // One server is shared across tests; reset puts back its seeded state so orders made in
        // one test do not leak into the next.
        server = ShopServer.shared();
        server.reset();
        AppContext.isInitialized = true;
        // Stores user 1001 as logged in before the main screen opens, so the cart and orders read
        // are that user's.
        AppPrefs.saveUserIdAndName(phone.app(), "1001", "13800000001");
        phone.open(new Intent(phone.app(), MainActivity.class));
        phone.toasts();
    }

    /** User 1001's cart holds these lines; the cart tab's checkout opens the order confirm screen. */
    private void checkOut(String lines) {
        server.put("phoneUser", "1001");
        // The server's cart table is keyed by user id; lines is a JSON array of cart rows, and
        // every row in these tests is checked "y".
        server.putJson("carts", "{\"1001\": " + lines + "}");
        server.put("cartSeq", "9");
        // Needs the main screen on top: the cart tab is found by its label, "pt" is tapped, and
        // the order confirm screen must be on top afterwards.
        assertTrue(phone.tap("购物车"));
        assertTrue(phone.tap("pt"));
        assertTrue(phone.top() instanceof OrderConfirmActivity);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The stock left of an entry of "products" or "acts" on the server. */
    private String stock(String table, String id) {
        // Scans the table's JSON array for the entry whose id matches and returns its stock as
        // text, for example "298"; it returns null when no entry has that id.
        for (Object o : JSON.parseArray(server.json(table)))
            if (id.equals(((JSONObject) o).getString("id")))
                return ((JSONObject) o).getString("stock");
        return null;
    }

    @Test
    public void aCartOrderIsConfirmedWithTheSeededAddressAndCreatedPerWarehouse() {
        // Two checked lines from different warehouses: two of 3003 at 35.00 and one of 3001 at
        // 199.00.
        checkOut("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 2, \"checked\": \"y\"},"
                + " {\"id\": \"2\", \"productId\": \"3001\", \"quantity\": 1, \"checked\": \"y\"}]");
        assertEquals("张小拍", text("consignee_name"));
        assertEquals("279.00", text("confirm_order_total"));   // 70 + 10 freight, 199 shipped free
        assertTrue(phone.tap("提交订单"));

        assertTrue(phone.top() instanceof PayOrderActivity);
        assertEquals("279.00", text("amount_txt"));
        // One order per warehouse, numbered from 20001. Order 20001 holds 3003 at 2 × 35.00 +
        // 10.00 freight = 80.00, and 20002 holds 3001 at 199.00 with no freight; together they
        // make the 279.00 to pay.
        assertEquals("\"待付款\"", server.json("orders.20001.status"));
        assertEquals("\"80.00\"", server.json("orders.20001.total"));
        assertEquals("\"199.00\"", server.json("orders.20002.total"));
        // Ordered lines leave the cart, and stock drops by the quantity bought: 300 − 2 = 298.
        assertEquals("[]", server.json("carts.1001"));
        assertEquals("298", stock("products", "3003"));
    }

    @Test
    public void theBackKeyOnANewOrdersPaymentAsksBeforeLeaving() {
        checkOut("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]");
        assertTrue(phone.tap("提交订单"));
        // Back does not leave the payment screen of a just-created order; it asks first, and only
        // the confirm button closes the screen.
        phone.back();

        assertTrue(phone.top() instanceof PayOrderActivity);
        assertTrue(phone.tap("确定"));
        assertFalse(phone.top() instanceof PayOrderActivity);
    }

    @Test
    public void payingThroughThePaymentStandInLandsOnPayFail() {
        checkOut("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]");
        assertTrue(phone.tap("提交订单"));
        // With the server still holding the order as unpaid after the pay step, the app shows the
        // fail screen and the status is untouched.
        assertTrue(phone.tap("立即支付"));

        assertTrue(phone.top() instanceof PayFailActivity);
        assertEquals("\"待付款\"", server.json("orders.20001.status"));
    }

    @Test
    public void anOrderTheServerHasPaidLandsOnPaySuccessAndTakesAnInvoice() {
        checkOut("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]");
        assertTrue(phone.tap("提交订单"));
        server.put("orders.20001.status", "待发货");   // paid, as the shop hears from the payment service
        assertTrue(phone.tap("立即支付"));

        assertTrue(phone.top() instanceof PaySuccessActivity);
        // One 3003 at 35.00 plus 10.00 freight gives 45.00.
        assertEquals("45.00", text("pay_success_amount_text"));
        // Checking the invoice box, typing its content and confirming sends the invoice, which the
        // server stores on the order as type, title and content.
        assertTrue(phone.tap("invoice_check_icon"));
        assertTrue(phone.type("invoice_Content_Input", "办公用品"));
        assertTrue(phone.tap("确认发票信息"));

        assertEquals("{\"type\":\"pp\",\"title\":\"个人\",\"content\":\"办公用品\"}", server.json("orders.20001.invoice"));
        assertEquals("个人", text("invoice_title_Text"));
    }

    @Test
    public void aFlashSaleOrderIsCreatedForItsSale() {
        ConOrderInfo line = new ConOrderInfo();   // as confirmQgOrder answers for flash sale 1001
        line.setName("山野坚果礼盒");
        line.setPrice("69.00");
        line.setQuantity("1");
        line.setS_quantity("1");
        line.setP_amount("69.00");
        line.setShiprice("10.00");
        // The sale's total is 69.00 goods + 10.00 freight = 79.00, which the confirm screen shows
        // as it is.
        line.setS_amount("79.00");
        ConfQgOrder order = new ConfQgOrder();
        order.setResultInfo(line);
        // Opens the confirm screen directly with the flash sale's data and act id, not through the
        // cart.
        phone.open(new Intent(phone.app(), OrderConfirmActivity.class).putExtra("qg", order)
                .putExtra("actId", "1001").putExtra("actName", "山野坚果礼盒"));
        assertEquals("79.00", text("confirm_order_total"));
        assertTrue(phone.tap("提交订单"));

        assertEquals("79.00", text("amount_txt"));
        // The order carries the sale's act id, the sale's stock goes from 30 − 1 to 29, and the
        // user's bought count for it becomes 1.
        assertEquals("\"1001\"", server.json("orders.20001.actId"));
        assertEquals("29", stock("acts", "1001"));
        assertEquals("counted against the user's limit", "1", server.json("qgBought.1001.1001"));
    }

    // The rules the jobs rest on.

    @Test
    public void aCouponCodeCorrectedAfterARefusalIsTheOneOrdered() {
        checkOut("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]");
        // A refused voucher code shows a toast and keeps the screen; typing a valid code into the
        // same field then lets the order through, so the later code is the one sent.
        assertTrue(phone.type("dW", "DY999999"));
        assertTrue(phone.tap("提交订单"));
        assertTrue(phone.toasts().contains("抵用券DY999999不可用"));

        assertTrue(phone.type("dW", "DY300001"));
        assertTrue(phone.tap("提交订单"));
        assertTrue(phone.top() instanceof PayOrderActivity);
    }

    @Test
    public void submitBeforeTheOrderHasComeDoesNothing() {
        // With no active network, the confirm screen is opened without order data and never gets
        // its order, so submit must do nothing.
        ConnectivityManager cm = (ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.open(new Intent(phone.app(), OrderConfirmActivity.class));
        assertTrue(phone.tap("提交订单"));

        assertTrue(phone.top() instanceof OrderConfirmActivity);
    }

    @Test
    public void noAddressBlocksConfirm() {
        // With an empty address list, the confirm screen shows the add-address prompt and submit
        // only toasts; the orders table stays null, so no order was created.
        server.putJson("addresses", "[]");
        checkOut("[{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 1, \"checked\": \"y\"}]");
        assertTrue(phone.find("还没有收货地址，点击新增") != null);
        assertTrue(phone.tap("提交订单"));

        assertTrue(phone.toasts().contains("请选择收货地址"));
        assertTrue(phone.top() instanceof OrderConfirmActivity);
        assertEquals("null", server.json("orders"));
    }
}
