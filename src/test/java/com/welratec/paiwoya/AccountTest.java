/*
 * Drives the account screens end to end through a Phone against the shared ShopServer. Each test
 * opens the login screen from the person tab, types and taps by view id or text, then checks which
 * activity is on top and what AppContext and AppPrefs record. Where a verification code is needed,
 * the test reads the one the server issued with lastCode. freshStart resets the server and the
 * static AppContext and WXEntryActivity fields before every test, so no login, code or auth mode
 * leaks from one test into the next.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.widget.InputTxtView;
import com.welratec.paiwoya.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The account: login, register, retrieving the password, third-party sign-in with phone binding, pay password. */
@RunWith(ShopRunner.class)
public class AccountTest {

    /**
     * Phone and password that the reset server accepts for user 1001; the login, retrieval,
     * pay-password and refusal tests all start from them.
     */
    private static final String SEEDED_PHONE = "13800000001";
    private static final String SEEDED_PASSWORD = "123456";

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Phone.
     */
    private final Phone phone = new Phone();
    private ShopServer server;

    @Before
    public void freshStart() throws IOException {
        server = ShopServer.shared();
        // Resetting before each test matters: the retrieval test changes the seeded password to
        // new654321 and the pay-password test stores one, and later tests expect the seeded values
        // again.
        server.reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
        // A null token starts each test logged out, so every isLoggedIn check reflects only that
        // test's own flow.
        AppContext.loginToken = null;
        WXEntryActivity.authMode = 0;      // a WeChat share sets 1
    }

    /** The person tab, logged out: its login button opens the login screen. */
    private void openLoginFromPersonTab() {
        // Extra page 3 opens MainActivity on the person tab; while logged out, the tap on bP must
        // leave LoginActivity on top or the helper fails here.
        phone.open(new Intent(phone.app(), MainActivity.class).putExtra("page", 3));
        assertTrue(phone.tap("bP"));
        assertTrue(phone.top() instanceof LoginActivity);
    }

    /**
     * Each type and tap is asserted, so a false return, such as from a missing view id, fails the
     * test at that step rather than at a later, less clear assertion.
     */
    private void login(String mobile, String password) {
        assertTrue(phone.type("login_phone", mobile));
        assertTrue(phone.type("login_password", password));
        assertTrue(phone.tap("login_button"));
    }

    /**
     * Sets the text through InputTxtView.setConTxt instead of phone.type, then settles the phone
     * so the screen has handled the change before the next step.
     */
    private void input(String id, String text) {
        ((InputTxtView) phone.find(id)).setConTxt(text);
        phone.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void seededUserLogsInAndThePersonTabShowsThem() {
        openLoginFromPersonTab();
        login(SEEDED_PHONE, SEEDED_PASSWORD);

        // A successful login closes LoginActivity and returns to MainActivity, the screen that
        // opened it.
        assertTrue("back to the screen that asked", phone.top() instanceof MainActivity);
        assertTrue(AppContext.isLoggedIn(phone.app()));
        // On the reset server, the seeded phone belongs to user id 1001, and the saved user name
        // is the phone itself.
        assertEquals("1001", AppPrefs.getUserId(phone.app()));
        assertEquals(SEEDED_PHONE, AppPrefs.getUserName(phone.app()));
        assertNotNull("the person tab loaded the logged-in user", AppPrefs.getUserResultInfo(phone.app()));
        assertEquals(SEEDED_PHONE, AppPrefs.getUserResultInfo(phone.app()).getBindingMobile());
    }

    @Test
    public void registeringWithTheIssuedCodeLogsTheNewUserIn() {
        openLoginFromPersonTab();
        assertTrue(phone.tap("login_register"));
        assertTrue(phone.top() instanceof RegisterActivity);

        assertTrue(phone.type("user_phone", "13900000002"));
        assertTrue(phone.tap("sendcode_btn"));
        // Tapping sendcode_btn makes the server issue a code for this phone; lastCode reads it
        // back, and the test requires 6 characters before typing it.
        String code = server.lastCode("13900000002");
        assertEquals(6, code.length());
        assertTrue(phone.type("verify_code", code));
        assertTrue(phone.type("user_password", "abc123"));
        assertTrue(phone.tap("register_btn"));

        assertTrue("register and login screens closed", phone.top() instanceof MainActivity);
        assertTrue(AppContext.isLoggedIn(phone.app()));
        assertEquals("13900000002", AppPrefs.getUserName(phone.app()));
        assertEquals("13900000002", AppPrefs.getUserResultInfo(phone.app()).getBindingMobile());
    }

    @Test
    public void retrievedPasswordLogsIn() {
        openLoginFromPersonTab();
        assertTrue(phone.tap("login_forget_password"));
        assertTrue(phone.type("sd", SEEDED_PHONE));
        assertTrue(phone.tap("nX"));

        // Tapping nX on the first step opens a second RetrivePsdActivity, marked by the isNextStep
        // extra; the phone is entered again on this screen before sf sends the code.
        RetrivePsdActivity second = (RetrivePsdActivity) phone.top();
        assertTrue(second.getIntent().getBooleanExtra("isNextStep", false));
        input("sd", SEEDED_PHONE);
        assertTrue(phone.tap("sf"));
        assertTrue(phone.type("sb", server.lastCode(SEEDED_PHONE)));
        input("se", "new654321");
        assertTrue(phone.tap("sc"));
        assertEquals("密码设置成功", toast());

        phone.back();   // the first step
        assertTrue(phone.top() instanceof LoginActivity);
        // The new password logs in as the same user 1001, so retrieval changed the existing
        // account's password rather than creating an account.
        login(SEEDED_PHONE, "new654321");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("1001", AppPrefs.getUserId(phone.app()));
    }

    @Test
    public void weChatSignInBindsAPhoneAndLogsIn() {
        openLoginFromPersonTab();
        // WeChat (the phone's stand-in) answers the auth request with a code for its account.
        assertTrue(phone.tap("login_weixin"));
        // A WeChat account with no bound phone lands on BindPhoneActivity and stays logged out
        // until a phone is bound.
        assertTrue("a new union user binds a phone", phone.top() instanceof BindPhoneActivity);
        assertFalse(AppContext.isLoggedIn(phone.app()));
        assertTrue(phone.type("gm", "13700000003"));
        assertTrue(phone.tap("bz"));
        // The bind code is issued by the server for the typed phone and read with lastCode, as in
        // registration.
        assertTrue(phone.type("gl", server.lastCode("13700000003")));
        assertTrue(phone.tap("by"));

        assertTrue("bind and login screens closed", phone.top() instanceof MainActivity);
        assertTrue(AppContext.isLoggedIn(phone.app()));
        assertEquals("13700000003", AppPrefs.getUserResultInfo(phone.app()).getBindingMobile());
    }

    @Test
    public void qqSignInOfABoundAccountLogsInWithoutBinding() {
        openLoginFromPersonTab();
        // QQ's sign-in page (the stand-in's) redirects with the token of its bound account.
        assertTrue(phone.tap("login_qq"));

        // A QQ account already bound to user 1001 skips BindPhoneActivity and logs straight in as
        // the seeded user.
        assertTrue("sign-in and login screens closed", phone.top() instanceof MainActivity);
        assertEquals("1001", AppPrefs.getUserId(phone.app()));
        assertEquals(SEEDED_PHONE, AppPrefs.getUserResultInfo(phone.app()).getBindingMobile());
    }

    @Test
    public void payPasswordIsSetWithACodeToTheBoundPhone() {
        openLoginFromPersonTab();
        login(SEEDED_PHONE, SEEDED_PASSWORD);
        // The seeded user starts with pay-password flag n; after the commit the flag must read y
        // and the server must hold 135790.
        assertEquals("n", AppPrefs.getPayPwdFlag(phone.app()));

        assertTrue(phone.tap("sB"));
        assertTrue(phone.top() instanceof SetPayPasswordActivity);
        // The screen shows the bound phone, and the code goes to that number, which is why
        // lastCode is read under SEEDED_PHONE.
        assertEquals(SEEDED_PHONE, ((TextView) phone.find("tv_phone")).getText().toString());
        assertTrue(phone.tap("btn_send_code"));
        assertTrue(phone.type("et_code", server.lastCode(SEEDED_PHONE)));
        assertTrue(phone.type("et_paypassword", "135790"));
        assertTrue(phone.tap("btn_commit"));

        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("y", AppPrefs.getPayPwdFlag(phone.app()));
        assertEquals("135790", server.payPassword(SEEDED_PHONE));
    }

    @Test
    public void emptyFieldsWrongPasswordAndWrongCodesAreRefused() {
        openLoginFromPersonTab();
        // The empty phone is checked before the empty password: the first tap yields the phone
        // toast, and the second, with a phone typed, yields the password toast.
        assertTrue(phone.tap("login_button"));
        assertEquals("请输入手机号", toast());
        assertTrue(phone.type("login_phone", SEEDED_PHONE));
        assertTrue(phone.tap("login_button"));
        assertEquals("请输入密码", toast());

        assertTrue(phone.type("login_password", "654321"));
        assertTrue(phone.tap("login_button"));
        assertEquals("密码错误", toast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertFalse(AppContext.isLoggedIn(phone.app()));

        assertTrue(phone.tap("login_register"));
        assertTrue(phone.type("user_phone", "13900000004"));
        assertTrue(phone.tap("sendcode_btn"));
        // Types whichever of 000000 and 111111 differs from the issued code, so the entered code
        // is wrong whatever the server issued.
        assertTrue(phone.type("verify_code", "000000".equals(server.lastCode("13900000004")) ? "111111" : "000000"));
        assertTrue(phone.type("user_password", "abc123"));
        assertTrue(phone.tap("register_btn"));
        assertEquals("验证码错误", toast());
        assertTrue(phone.top() instanceof RegisterActivity);
        assertFalse(AppContext.isLoggedIn(phone.app()));

        // Back from register to login, then the retrieval flow again, this time with code 999999.
        phone.back();
        assertTrue(phone.tap("login_forget_password"));
        assertTrue(phone.type("sd", SEEDED_PHONE));
        assertTrue(phone.tap("nX"));
        input("sd", SEEDED_PHONE);
        input("se", "new654321");
        assertTrue(phone.type("sb", "999999"));
        assertTrue(phone.tap("sc"));
        assertEquals("验证码错误", toast());
        assertTrue(phone.top() instanceof RetrivePsdActivity);
        // Two backs leave both retrieval steps; the seeded password still logging in shows that
        // the refused retrieval changed nothing.
        phone.back();
        phone.back();
        login(SEEDED_PHONE, SEEDED_PASSWORD);
        assertTrue("the old password still holds", AppContext.isLoggedIn(phone.app()));
    }
}
