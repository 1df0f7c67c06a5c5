/*
 * Camera preview callback that hands one frame to a Handler. setHandler arms it with a target and
 * message code. The next onPreviewFrame sends the frame bytes, with the resolution as arg1 and
 * arg2, then disarms it, so each frame needs another setHandler call.
 */
package com.welratec.paiwoya.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PreviewCallbackHandler implements Camera.PreviewCallback {
	private static final String LOG_TAG = PreviewCallbackHandler.class.getSimpleName();

	private final CameraManager cameraManager;
	private Handler previewHandler;
	private int previewMessage;

	public PreviewCallbackHandler(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = cameraManager.getCameraResolution();
		// Copied to a local so the null check and the send use the same handler even if the field
		// changes meanwhile.
		Handler thePreviewHandler = previewHandler;
		if (cameraResolution != null && thePreviewHandler != null) {
			Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
					cameraResolution.y, data);
			message.sendToTarget();
			// Deliver only one frame per registered handler
			previewHandler = null;
		} else {
			Log.d(LOG_TAG, "Got preview callback, but no handler or resolution available");
		}
	}

}
