/*
 * Checks vouchers for user 1001, saved as the app's user before each test: a cart is seeded on the
 * server and checked out with a chosen voucher, then the order total, the server's order record
 * and the voucher's status are read back. The other tests add a voucher by its number and submit
 * an order below a voucher's minimum.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.time.Duration;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** User 1001's vouchers on the stand-in server: used on an order, added by number, listed. */
@RunWith(ShopRunner.class)
public class VoucherTest {

    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void freshStart() throws IOException {
        // Kept so the tests can seed the server's data and read its JSON back.
        server = ShopServer.shared();
        server.reset();
        AppContext.isInitialized = true;
        AppPrefs.saveUserIdAndName(phone.app(), "1001", "13800000001");
    }

    /** Checks out three chopping boards (105.00, shipped free) and picks a voucher for them. */
    private void checkOutWithVoucher(String cardNumber) {
        server.put("phoneUser", "1001");
        // Three of product 3003, checked for checkout, make the order that the voucher is applied
        // to.
        server.putJson("carts", "{\"1001\": [{\"id\": \"1\", \"productId\": \"3003\", \"quantity\": 3, \"checked\": \"y\"}]}");
        phone.open(new Intent(phone.app(), MainActivity.class));
        assertTrue(phone.tap("购物车"));
        assertTrue(phone.tap("pt"));
        assertEquals("1张代金券可用", text("ec"));
        assertTrue(phone.tap("dS"));
        assertTrue(phone.tap(cardNumber));
        phone.run(Duration.ofSeconds(1));   // the confirm screen shows the order again after 0.5 s
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void aVoucherUsedOnAnOrderTakesItsAmountOffTheTotal() {
        checkOutWithVoucher("V100001");
        // 105.00 less this voucher gives 85.00, so V100001 takes 20.00 off.
        assertEquals("85.00", text("confirm_order_total"));
        assertTrue(phone.tap("提交订单"));

        assertEquals("85.00", text("amount_txt"));
        // The order record holds the card number as a JSON string, hence the quotes.
        assertEquals("\"V100001\"", server.json("orders.20001.card"));
        // The first voucher's status turns to y once the order uses it.
        assertEquals("y", JSON.parseArray(server.json("vouchers")).getJSONObject(0).getString("status"));
    }

    @Test
    public void aVoucherAddedByItsNumberIsListedWithTheUsersVouchers() {
        phone.open(new Intent(phone.app(), UseVoucherActivity.class).putExtra("deliveryid", "d1").putExtra("ocId", "1"));
        assertTrue(phone.type("et_code", "V200001"));
        assertTrue(phone.tap("添加"));
        assertNotNull(phone.find("V200001"));

        phone.open(new Intent(phone.app(), CouponListActivity.class));   // the unused ones
        assertNotNull(phone.find("V100001"));
        // Three rows, the voucher just added among them.
        assertEquals(3, ((ListView) phone.find("listView")).getCount());
    }

    // The rule the order rests on.

    @Test
    public void aVoucherBelowItsMinimumIsRefused() {
        checkOutWithVoucher("V100002");   // 300.00 at least
        assertTrue(phone.tap("提交订单"));

        assertTrue(phone.toasts().contains("订单商品满300.00元才能使用代金券V100002"));
        assertTrue(phone.top() instanceof OrderConfirmActivity);
        // No order is stored: the orders key reads back as null.
        assertEquals("null", server.json("orders"));
    }
}
