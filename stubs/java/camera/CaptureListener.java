package camera;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Stand-in for CameraX's one-shot capture result listener (androidx.camera is not served).
 */
public interface CaptureListener {
    /** True when this result is the one the listener waits for; it is then removed. */
    boolean matches(TotalCaptureResult result);
}
