package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's Futures.propagate (androidx.camera is not served): hands a future's
 * outcome on to a completer.
 */
public final class Scheduler {
    private Scheduler() {
    }

    public static void schedule(boolean propagateCancel, ListenableFuture source,
            CallbackToFutureAdapter.Completer completer, Executor executor) {
        if (propagateCancel) {
            completer.addCancellationListener(() -> source.cancel(true), Runnable::run);
        }
        source.addListener(() -> {
            try {
                completer.set(source.get());
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (CancellationException | InterruptedException e) {
                completer.setCancelled();
            }
        }, executor);
    }
}
