package session;

/**
 * Stand-in for CameraX's image capture callback (androidx.camera is not served).
 */
public interface SessionCallback {
    void onCaptured(CaptureResultHolder result);

    void onError(int code, String message, Throwable cause);
}
