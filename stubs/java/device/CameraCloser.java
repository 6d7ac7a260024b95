package device;

import android.hardware.camera2.CameraDevice;

/**
 * Stand-in for CameraX's device closer (androidx.camera is not served).
 */
public final class CameraCloser {
    private CameraCloser() {
    }

    public static void close(CameraDevice device) {
        device.close();
    }
}
