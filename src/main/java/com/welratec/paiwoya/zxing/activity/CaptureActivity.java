/*
 * Decodes barcodes from the camera preview one frame at a time on a background thread. onResume
 * starts a decode HandlerThread and opens the camera as soon as the preview surface exists, either
 * immediately or from surfaceCreated. Each frame goes to decodeHandler and is decoded off the main
 * thread by decodeFrame, and the outcome is posted back to mainHandler, which either passes found
 * text to handleDecode or requests the next frame. onPause closes the camera and quits the thread,
 * so every resume builds a new thread and handler.
 */
package com.welratec.paiwoya.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.ScanResultActivity;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.zxing.camera.CameraManager;

import java.io.IOException;

/**
 * 扫一扫: the scan screen opened from the home page. Once its preview surface exists it opens the
 * camera through CameraManager, asks for one preview frame at a time, decodes each on a decode
 * thread and hands the first code found to handleDecode. The title bar's action opens the scan
 * history.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";
    /**
     * decodeHandler ignores the message's what value and reads obj as the frame bytes, arg1 as the
     * width and arg2 as the height.
     */
    private static final int MSG_PREVIEW_FRAME = 1;

    private SurfaceView previewView;
    private TextView hintView;
    private CameraManager cameraManager;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera at once or must wait for the callback.
     */
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler();
    /**
     * Used only on the decode thread, one frame at a time, and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleBarWithAction("扫一扫", R.mipmap.title_back, getString(R.string.scan_code_history_title), true);
        previewView = findViewById(R.id.preview_view);
        hintView = findViewById(R.id.capture_hint);
        hintView.setText("将二维码/条码放入框内，即可自动扫描");
        cameraManager = new CameraManager(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on each resume, because onPause quits the previous one and a
        // finished thread cannot be started again.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Created before initCamera runs, because initCamera passes this handler along with the
        // first frame request.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        SurfaceHolder holder = previewView.getHolder();
        // After a pause with the surface still alive, surfaceCreated does not fire again, so the
        // camera is opened here instead.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before the decode thread quits, and quitting drops any frame
        // messages still queued for decoding.
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        decodeThread.quit();
        // The callback is removed only while still waiting for a surface. Once a surface exists,
        // it stays registered so surfaceDestroyed can clear hasSurface.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onActionButtonClick(View v) {
        ActivityNavigator.startScanCodeHistory(this);
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            // Opens the driver on this surface, starts the preview, then asks for a single frame.
            // Later frames are requested only from decodeFrame's posted callback, one per decoded
            // frame.
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(decodeHandler, MSG_PREVIEW_FRAME);
        } catch (IOException | RuntimeException e) {
            // Any IOException or RuntimeException from opening or starting the camera ends in a
            // toast. No frame is requested then, so scanning does not start.
            MessageHelper.showToast(this, "无法打开相机");
        }
    }

    /**
     * On the decode thread: a frame with a code goes to handleDecode, otherwise the next frame is
     * asked for.
     */
    private void decodeFrame(byte[] data, int width, int height) {
        String text = null;
        try {
            // The whole frame is used as the luminance source, from offset 0,0 at full width and
            // height and not mirrored. For a planar YUV frame, these are the first width*height
            // bytes, the luminance plane.
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset runs after success and failure alike, so state from this frame does not carry
            // into the next decode.
            reader.reset();
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String result = text;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A frame can finish after handleDecode or back navigation has called finish. This
                // check stops a second result or a new frame request on a closing screen.
                if (isFinishing()) {
                    return;
                }
                if (result != null) {
                    handleDecode(result);
                } else {
                    // No code was found, so exactly one new frame is requested, keeping a single
                    // frame in flight.
                    cameraManager.requestPreviewFrame(decodeHandler, MSG_PREVIEW_FRAME);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback fires while a surface is already
        // known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will then register the callback and wait for a new surface before
        // opening the camera.
        hasSurface = false;
    }

    /**
     * 处理扫描结果: the decoded text is shown by ScanResultActivity (which loads it when it is a
     * web address), and this screen closes.
     */
    public void handleDecode(String result) {
        // An empty result, whether from decoding or from any other caller of this public method,
        // shows a toast and leaves the scan screen open.
        if (TextUtils.isEmpty(result)) {
            MessageHelper.showToast(this, "扫描失败");
            return;
        }
        Intent intent = new Intent(this, ScanResultActivity.class);
        intent.putExtra("result", result);
        startActivity(intent);
        // Finishing after starting the result screen takes the scanner off the back stack, so
        // going back skips it.
        finish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
