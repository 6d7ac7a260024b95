package focus;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import tasks.PendingTask;

/**
 * Stand-in for CameraX's future-completing task (androidx.camera is not served): runs the task and
 * completes the completer with its result or its failure.
 */
public class CompleterTask implements Runnable {
    public final int kind;
    public final PendingTask task;
    public final Completer completer;

    public CompleterTask(int kind, PendingTask task, Completer completer) {
        this.kind = kind;
        this.task = task;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            completer.set(task.call());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}
