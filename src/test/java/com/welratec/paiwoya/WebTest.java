/*
 * Checks how the app reaches beyond itself: web pages, push messages, sharing and updating. Each
 * test resets the server and rebuilds ForegroundTracker for the current application, then drives
 * the app through Phone; page addresses are read from Robolectric's WebView shadow, intents meant
 * for other apps from Phone.forOtherApps, and notifications from the NotificationManager shadow.
 * confirmUpdate takes the app through a start that finds a newer version, for the two update
 * tests.
 */
package com.welratec.paiwoya;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ForegroundTracker;
import com.welratec.paiwoya.util.FileUtil;
import com.welratec.paiwoya.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import apphost.Phone;
import cn.jpush.android.api.JPushInterface;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, the app update, push messages and sharing. */
@RunWith(ShopRunner.class)
public class WebTest {

    private final Phone phone = new Phone();

    @Before
    public void freshStart() throws Exception {
        ShopServer.shared().reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
        // Clearing the static instance lets init set up a tracker for this test's application
        // rather than keep one from an earlier test.
        ReflectionHelpers.setStaticField(ForegroundTracker.class, "instance", null);
        ForegroundTracker.init(phone.app());
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String page(String webViewId) {
        // Robolectric's WebView loads nothing, so the page is the address last handed to loadUrl.
        return shadowOf((WebView) phone.find(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void theHelpCentreOpensItsPageUnderItsTitle() {
        phone.open(new Intent(phone.app(), MainActivity.class));
        assertTrue(phone.tap("帮助中心"));
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals("帮助中心", text("nQ"));
        // The app adds source=app to the address it opens.
        assertEquals("https://m.shop.example/help.html?source=app", page("web_view"));
    }

    private static Intent pushOpened(String extra) {
        // JPush's opened-notification broadcast for this app's package, its extras JSON carrying
        // the target.
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.welratec.paiwoya")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    @Test
    public void anOpenedPushOpensItsPageOverTheApp() {
        phone.open(new Intent(phone.app(), MainActivity.class));
        // broadcast idles the main looper and starts the activities the receiver asked for before
        // settling.
        assertTrue(phone.broadcast(pushOpened("{\"url\":\"https://m.shop.example/act/7.html\"}")) instanceof WebActivity);
        assertEquals("活动", text("nQ"));
        assertEquals("https://m.shop.example/act/7.html?source=app", page("web_view"));
    }

    @Test
    public void anOpenedPushWithoutATargetStartsTheAppAtItsMainScreen() {
        AppPrefs.saveIsFirst(phone.app(), "false");
        // With no url the push only starts the app from its welcome screen.
        assertTrue(phone.broadcast(pushOpened("{}")) instanceof WelcomeActivity);
        // Four seconds cover the welcome screen's wait before it moves on.
        phone.run(Duration.ofSeconds(4));
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void sharingAProductToWeChatSendsItsNameAndAddress() throws Exception {
        PackageInfo weChat = new PackageInfo();   // WeChat, as the SDK knows it by its signature
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        // Installed with that signature, WeChat counts as present for the SDK, so sharing can go
        // to it.
        shadowOf(phone.app().getPackageManager()).installPackage(weChat);
        phone.open(new Intent(phone.app(), MainActivity.class));
        ActivityNavigator.startGoodsDetail(phone.top(), "3003");
        // settle lets Phone start the detail activity the navigator asked for and load its data.
        phone.settle();

        assertTrue(phone.tap("lf"));
        assertTrue(phone.tap("微信"));
        // Phone keeps intents for other packages without running them; the last one is the share.
        Intent sent = phone.forOtherApps().get(phone.forOtherApps().size() - 1);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req request = new SendMessageToWX.Req(sent.getExtras());
        // WXSceneSession sends to a chat rather than to moments.
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        assertEquals("山野竹制砧板", request.message.title);
        assertEquals("https://m.shop.example/product/3003", ((WXWebpageObject) request.message.mediaObject).webpageUrl);
    }

    /** A later start that finds version 9.0.0 on the server, with the update prompt confirmed. */
    private Notification confirmUpdate() throws Exception {
        ShopServer.shared().put("apkVersion.version", "9.0.0");
        AppPrefs.saveIsFirst(phone.app(), "false");
        phone.launch();
        // Four seconds past the welcome screen bring up the update prompt.
        phone.run(Duration.ofSeconds(4));
        assertTrue(phone.tap("确定"));
        // A second of simulated time lets the download finish and post its notification, which is
        // read back by the id R.layout.notification.
        phone.run(Duration.ofSeconds(1));
        NotificationManager manager = (NotificationManager) phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(R.layout.notification);
    }

    @Test
    public void aConfirmedUpdateDownloadsTheServersFileAndOffersItsInstall() throws Exception {
        Notification done = confirmUpdate();
        File apk = FileUtil.getApkFile(phone.app(), "9.0.0");
        // The saved file must match the server's file byte for byte, compared by MD5.
        assertEquals(Md5Utils.md5OfFile(new File("stubs/server/files/apk/paiwoya-2.2.0.apk")), Md5Utils.md5OfFile(apk));
        assertEquals("下载完成,点击安装", done.extras.getString(Notification.EXTRA_TEXT));

        assertTrue(phone.openNotification("点击安装"));
        // The install request is the first intent sent out of the app.
        Intent install = phone.forOtherApps().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFileFailingItsChecksumIsNotInstalled() throws Exception {
        // A checksum the downloaded file doesn't match, so its check fails.
        ShopServer.shared().put("apkVersion.checksum", "00000000000000000000000000000000");
        Notification failed = confirmUpdate();
        assertEquals("下载失败", failed.extras.getString(Notification.EXTRA_TEXT));
        // No notification with those words has an intent to run.
        assertFalse(phone.openNotification("下载失败"));
        assertTrue(phone.forOtherApps().isEmpty());
    }
}
