package futures;

/**
 * Stand-in for CameraX's FutureCallback as the camera's session-open callback implements it.
 */
public interface ResultListener {
    void onSuccess(Object value);

    void onCameraError(Throwable t);
}
