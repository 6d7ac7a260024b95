package log;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX's Logger and future helpers (androidx.camera is not served).
 */
public final class Logger2 {
    private Logger2() {
    }

    /** Whether the tag logs at this level (the log lines themselves are gone). */
    public static boolean log(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    /** Runs the task now and gives its outcome as a future. */
    public static ListenableFuture<Void> wrap(Runnable task) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            task.run();
            completer.set(null);
            return "wrap";
        });
    }
}
