package z;

/**
 * Stand-in for CameraX's future callback (androidx.camera is not served): the two results that
 * app.media.ActionHolder hands on to a future completer.
 */
public interface c_2 {
    void onSuccess(Object result);

    void w(Throwable throwable);
}
