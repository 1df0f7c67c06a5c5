/*
 * Tests adding and editing user 1001's delivery addresses through the address list and edit form
 * against the shared ShopServer. openAddresses resets the server, saves user 1001 in AppPrefs,
 * opens AddressActivity and taps 新增, so every test starts on an empty EditAddressActivity. Each
 * test then checks what reached the server by reading its addresses and addressSeq JSON.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;

/** User 1001's delivery addresses on the stand-in server, managed from the address list. */
@RunWith(ShopRunner.class)
public class AddressTest {

    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void openAddresses() throws IOException {
        server = ShopServer.shared();
        server.reset();
        AppContext.isInitialized = true;
        // The id and name saved in AppPrefs make the address screens act for user 1001.
        AppPrefs.saveUserIdAndName(phone.app(), "1001", "13800000001");
        phone.open(new Intent(phone.app(), AddressActivity.class).putExtra("isOrderCom", false));
        assertTrue(phone.tap("新增"));
        assertTrue(phone.top() instanceof EditAddressActivity);
    }

    /**
     * The detail line is fixed and only name and mobile vary, which is all the validation test
     * needs to change.
     */
    private void fill(String name, String mobile) {
        assertTrue(phone.type("add_name_text", name));
        assertTrue(phone.type("mobile_number", mobile));
        assertTrue(phone.type("address_detail", "科技园 1 号"));
    }

    @Test
    public void anAddressIsAddedAndEditedThroughTheRegionPicker() {
        fill("李大拍", "13900000009");
        assertTrue(phone.tap("address_region_layout"));
        assertTrue(phone.tap("广东省"));
        assertTrue(phone.tap("深圳市"));
        assertTrue(phone.tap("南山区"));
        assertEquals("广东省 深圳市 南山区", ((TextView) phone.find("address_region")).getText().toString());
        assertTrue(phone.tap("保存"));

        assertTrue(phone.top() instanceof AddressActivity);
        // The regex keeps only the region of the entry whose id is 2, quotes included; for
        // example, …"id":"2",…,"region":"南山区"… reduces to "南山区". The new address gets id 2 because
        // addressSeq stands at 1 on the reset server, as the validation test asserts.
        assertEquals("\"南山区\"", server.json("addresses").replaceAll(".*\"id\":\"2\"[^}]*\"region\":(\"[^\"]*\").*", "$1"));
        ListView list = (ListView) phone.find("address_list");
        // The new address is the list's second row, index 1, and ag is clicked inside that row.
        list.getChildAt(1).findViewById(R.id.ag).performClick();   // 李大拍's 编辑
        phone.settle();
        assertEquals("李大拍", ((TextView) phone.find("add_name_text")).getText().toString());
        assertTrue(phone.tap("address_region_layout"));   // opens at 深圳市's regions
        assertTrue(phone.tap("福田区"));
        assertTrue(phone.tap("保存"));

        // Editing keeps id 2 and replaces only its region with the one picked last.
        assertEquals("\"福田区\"", server.json("addresses").replaceAll(".*\"id\":\"2\"[^}]*\"region\":(\"[^\"]*\").*", "$1"));
    }

    // The rules the form checks before it sends.

    @Test
    public void anEmptyReceiverOrABadPhoneIsRefused() {
        // The region is picked first, so the empty name is the only rule the first save breaks.
        assertTrue(phone.tap("address_region_layout"));
        assertTrue(phone.tap("浙江省"));
        assertTrue(phone.tap("宁波市"));
        assertTrue(phone.tap("鄞州区"));
        fill("", "13900000009");
        assertTrue(phone.tap("保存"));
        assertTrue(phone.toasts().contains("请输入收货人姓名"));

        // The phone here has 10 digits, one short, so this save fails only on the mobile rule.
        fill("李大拍", "1390000000");
        assertTrue(phone.tap("保存"));
        assertTrue(phone.toasts().contains("请输入正确的手机号"));
        assertTrue(phone.top() instanceof EditAddressActivity);
        // addressSeq still at 1 shows that neither refused save created an address on the server.
        assertEquals("1", server.json("addressSeq"));
    }
}
