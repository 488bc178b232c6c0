package start;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera, remembering the one the program opened last so that the start's "scan" step can show it a frame. */
@Implements(Camera.class)
public class ShadowCameraFrames extends ShadowCamera {

    static Camera last;

    @Implementation
    protected static Camera open() {
        last = ShadowCamera.open();
        return last;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        last = ShadowCamera.open(cameraId);
        return last;
    }
}
