package core;

/**
 * Stand-in for CameraX's FutureCallback (androidx.camera is not served): the outcome of a
 * future.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
