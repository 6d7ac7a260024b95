package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for CameraX's result sink (androidx.camera is not served): completes the completer
 * handed to it.
 */
public interface ResultSink {
    void complete(CallbackToFutureAdapter.Completer completer);
}
