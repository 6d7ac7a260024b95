package async;

import preview.PreviewCallback;

/**
 * Stand-in for CameraX's result hand-off task (androidx.camera is not served): runs the callback
 * with the result.
 */
public final class ResultDispatch implements Runnable {
    public final PreviewCallback callback;
    public final SurfaceResult result;
    public final int kind;

    public ResultDispatch(PreviewCallback callback, SurfaceResult result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
