package core;

/** Stand-in for CameraX's CameraCaptureCallback (androidx.camera is not served). */
public abstract class CaptureCallback {
}
