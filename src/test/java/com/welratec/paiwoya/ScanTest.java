/*
 * Tests the scan flow from the home page's uR entry. A QR image built with ZXing is shown to the
 * camera, and the result screen's WebView must load the encoded address. The scan history and scan
 * record screens must show the server's seeded scans for the saved user. freshStart resets
 * ShopServer and opens MainActivity, so each test begins on the home page.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.ScanRecordTailList;
import com.welratec.paiwoya.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.YearMonth;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan: the home page's scan entry, the camera, the scan result; scan history and records. */
@RunWith(ShopRunner.class)
public class ScanTest {

    private final Phone phone = new Phone();

    @Before
    public void freshStart() throws Exception {
        ShopServer.shared().reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
        assertTrue(phone.open(new Intent(phone.app(), MainActivity.class)) instanceof MainActivity);
    }

    /**
     * Encodes the text into a 240×240 BitMatrix and copies it pixel by pixel into an RGB image,
     * black where a module is set and white elsewhere. The size is read from the matrix rather
     * than assumed.
     */
    static BufferedImage qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++)
            for (int x = 0; x < matrix.getWidth(); x++)
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        return image;
    }

    @Test
    public void aQrCodeBeforeTheCameraOpensItsAddress() throws Exception {
        assertTrue(phone.tap("uR"));
        assertTrue(phone.top() instanceof CaptureActivity);

        String url = "https://m.shop.example/product/3";
        assertTrue(phone.showToCamera(qrCode(url)));
        assertTrue(phone.top() instanceof ScanResultActivity);
        assertEquals("扫描结果", text("title"));
        // Robolectric's shadow WebView records the last URL loaded, which must match the encoded
        // text exactly.
        assertEquals(url, shadowOf((WebView) phone.find("webview")).getLastLoadedUrl());
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void scanHistoryAndScanRecordsShowTheUsersRecords() {
        // Saved before opening the scan so that history and records load for user 1001.
        AppPrefs.saveUserIdAndName(phone.app(), "1001", "13800000001");
        assertTrue(phone.tap("uR"));
        assertTrue(phone.tap("扫码历史"));
        assertTrue(phone.top() instanceof ScanCodeHistoryActivity);
        ListView list = (ListView) phone.find("scan_code_history_list");
        // Three seeded records, newest first; the time is built from LocalDate.now, so the check
        // holds on any day.
        assertEquals(3, list.getAdapter().getCount());
        ScanRecordTailList newest = (ScanRecordTailList) list.getAdapter().getItem(0);
        assertEquals("山野竹制砧板", newest.getProductName());
        assertEquals(LocalDate.now() + " 09:12", newest.getScanTime());

        // The record screen is started directly through ActivityNavigator, and settle lets it come
        // up.
        ActivityNavigator.startScanRecord(phone.top());
        phone.settle();
        assertTrue(phone.top() instanceof ScanRecordActivity);
        // The seed's three scan days are counted only if they fall in the current month. On the
        // 2nd, for example, the day two back is last month and the count is 2; mid-month it is 3.
        int daysThisMonth = 0;   // the seed's scans today and the two days before
        for (int ago = 0; ago < 3; ago++)
            if (YearMonth.from(LocalDate.now().minusDays(ago)).equals(YearMonth.now()))
                daysThisMonth++;
        assertEquals(String.valueOf(daysThisMonth), text("tv_datanum"));
        assertEquals("three days in a row, a bonus every seven", "4", text("tv_insist"));
        assertEquals("50", text("tv_gainpb"));
        // ll_never is absent because this user has scans.
        assertEquals(null, phone.find("ll_never"));
    }
}
