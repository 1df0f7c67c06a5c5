/*
 * Tests the app's start: the WelcomeActivity splash and its version check, the first-run guide,
 * MainActivity's tabs, the forced and optional update prompts, and AppContext's version
 * comparison. Each test resets ShopServer, whose apkVersion entries are changed to bring up the
 * prompts. splash launches the app and runs four seconds; enterFromGuide swipes through the guide
 * and taps its enter button; laterStart marks the guide as seen first.
 */
package com.welratec.paiwoya;

import android.content.Intent;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: splash with the version check, first-run guide, main screen and its tabs. */
@RunWith(ShopRunner.class)
public class StartTest {

    private final Phone phone = new Phone();

    @Before
    public void freshStart() throws IOException {
        ShopServer.shared().reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
    }

    private void splash() {
        assertTrue(phone.launch() instanceof WelcomeActivity);
        // Running four seconds lets the splash finish and move on before the test checks which
        // screen is on top.
        phone.run(Duration.ofSeconds(4));
    }

    private void enterFromGuide() {
        // The enter button appears only after two swipes; on the guide's first page it is absent.
        assertTrue(phone.swipe(true));
        assertTrue(phone.swipe(true));
        assertTrue(phone.tap("立即体验"));
    }

    /** A later start: the guide has been seen, the splash goes on to the main screen. */
    private void laterStart() {
        // The flag is stored as the string "false", not a boolean.
        AppPrefs.saveIsFirst(phone.app(), "false");
        splash();
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void firstRunGoesFromSplashThroughGuideToMainScreen() {
        splash();
        // The splash saves the server's version info into AppPrefs.
        assertEquals("2.2.0", AppPrefs.getApkInfo(phone.app()).getVersion());
        assertTrue(phone.top() instanceof GuidViewActivity);
        assertNull(phone.find("立即体验"));

        enterFromGuide();
        assertTrue(phone.top() instanceof MainActivity);
        assertNull("same version: no update prompt", phone.dialog());
        assertEquals(0, MainActivity.tabHost.getCurrentTab());

        assertTrue(phone.tap("分类"));
        assertEquals(1, MainActivity.tabHost.getCurrentTab());
    }

    @Test
    public void guideShowsOnFirstRunOnly() {
        splash();
        enterFromGuide();
        phone.back();
        // Going back from the main screen finishes it, leaving no activity.
        assertNull(phone.top());

        // The second start skips the guide because the first one marked it as seen.
        splash();
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void startMainPagePicksTheTab() {
        Intent intent = new Intent(phone.app(), MainActivity.class).putExtra("page", 2);
        phone.open(intent);
        assertEquals(2, MainActivity.tabHost.getCurrentTab());

        // startMainPage picks the tab on a MainActivity that is already open, just as the "page"
        // extra does on opening.
        com.welratec.paiwoya.app.ActivityNavigator.startMainPage(phone.top(), 3);
        phone.settle();
        assertEquals(3, MainActivity.tabHost.getCurrentTab());
    }

    @Test
    public void cancellingAForcedUpdateRestartsTheApp() throws IOException {
        // A newer version with forceUpdate "1" brings the prompt up during the first-run flow.
        ShopServer.shared().put("apkVersion.version", "9.0.0");
        ShopServer.shared().put("apkVersion.forceUpdate", "1");
        splash();
        assertTrue(phone.top() instanceof GuidViewActivity);
        assertNotNull("a newer version brings the update prompt", phone.dialog());

        // Cancelling a forced update brings back WelcomeActivity, which prompts again at once.
        assertTrue(phone.tap("取消"));
        assertTrue(phone.top() instanceof WelcomeActivity);
        assertNotNull("the restarted splash prompts at once", phone.dialog());
    }

    @Test
    public void anOptionalUpdateIsNotOfferedAgain() throws IOException {
        ShopServer.shared().put("apkVersion.version", "9.0.0");
        laterStart();
        assertNotNull(phone.dialog());

        assertTrue(phone.tap("取消"));
        // Cancelling the optional update leaves AppContext.isInitialized false.
        assertFalse(AppContext.isInitialized);
        // Leaving for search and coming back resumes MainActivity, and the cancelled offer must
        // not reappear.
        com.welratec.paiwoya.app.ActivityNavigator.startSearch(phone.top(), null);
        phone.settle();
        phone.back();
        assertTrue(phone.top() instanceof MainActivity);
        assertNull("not offered again on resume", phone.dialog());
    }

    @Test
    public void versionsAreComparedNumberByNumber() {
        // "2.10.0" is newer because 10 is compared as a number against 2, not as text. "2.2" and
        // "" are not newer, and an empty string compares without error.
        assertTrue(AppContext.isVersionOlderThan(phone.app(), "2.10.0"));
        assertTrue(AppContext.isVersionOlderThan(phone.app(), "2.2.1"));
        assertFalse(AppContext.isVersionOlderThan(phone.app(), "2.2"));
        assertFalse(AppContext.isVersionOlderThan(phone.app(), "2.1.9"));
        assertFalse(AppContext.isVersionOlderThan(phone.app(), ""));
    }
}
