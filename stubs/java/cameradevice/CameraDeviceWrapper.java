package cameradevice;

import android.hardware.camera2.CameraDevice;

/**
 * Stand-in for CameraX's CameraDeviceCompat (androidx.camera is not served): the device and the
 * handler its callbacks use.
 */
public class CameraDeviceWrapper {
    public final CameraDevice device;
    public final Object handler;

    public CameraDeviceWrapper(CameraDevice device, Object handler) {
        this.device = device;
        this.handler = handler;
    }
}
