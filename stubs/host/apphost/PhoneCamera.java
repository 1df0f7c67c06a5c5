/*
 * Part of the phone stand-in: its camera. Robolectric's ShadowCamera stands in for the device;
 * this one also keeps the camera the app opened last, so that a picture held before the phone
 * (Phone.showToCamera) reaches the app as that camera's preview frame.
 */
package apphost;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    static Camera lastOpened;

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        lastOpened = ShadowCamera.open(cameraId);
        return lastOpened;
    }
}
