package async;

/**
 * Stand-in for a future's completion callback as CameraX uses it (androidx.camera is not served).
 */
public interface CompletionCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
