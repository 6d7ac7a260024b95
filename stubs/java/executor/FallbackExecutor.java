package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for a library's default executor (BiometricFragment's prompt executor, kind 2): runs
 * each task on the main thread.
 */
public final class FallbackExecutor implements Executor {
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FallbackExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
