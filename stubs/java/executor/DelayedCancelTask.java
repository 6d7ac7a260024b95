package executor;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for CameraX's handler-scheduled task (androidx.camera is not served): a posted runnable
 * that runs its pending action once; cancelling takes the action away first.
 */
public final class DelayedCancelTask implements Runnable {
    public final AtomicReference<Runnable> pending;

    public DelayedCancelTask(Runnable action) {
        pending = new AtomicReference<>(action);
    }

    @Override
    public void run() {
        Runnable action = pending.getAndSet(null);
        if (action != null) {
            action.run();
        }
    }
}
