package executor;

import java.util.ArrayDeque;

/**
 * Stand-in for CameraX's sequential executor state (androidx.camera is not served): the task queue
 * that app/dalvitra/DeferredTask kind 5 drains, its state (1 idle, 4 running) and its run count.
 */
public final class ExecutorQueue {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;
}
