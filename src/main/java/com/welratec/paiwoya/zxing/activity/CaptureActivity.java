package com.welratec.paiwoya.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.TextView;

import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.ScanResultActivity;
import com.welratec.paiwoya.app.MessageHelper;

/**
 * 扫一扫: the scan screen opened from the home page. There is no camera here, so it shows the
 * preview area and the hint; a decoded code goes to handleDecode, which opens the scan result.
 */
public class CaptureActivity extends BaseActivity {

    private static final String TAG = "CaptureActivity";

    private SurfaceView previewView;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleBar("扫一扫", 2130903133, -1, true);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        hintView = (TextView) findViewById(R.id.capture_hint);
        hintView.setText("将二维码/条码放入框内，即可自动扫描");
    }

    /**
     * 处理扫描结果: the decoded text is shown by ScanResultActivity (which loads it when it is a
     * web address), and this screen closes.
     */
    public void handleDecode(String result) {
        if (TextUtils.isEmpty(result)) {
            MessageHelper.showToast(this, "扫描失败");
            return;
        }
        Intent intent = new Intent(this, ScanResultActivity.class);
        intent.putExtra("result", result);
        startActivity(intent);
        finish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
