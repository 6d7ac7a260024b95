/*
 * Creates named threads for a Glide executor: each incoming task is wrapped in a GuardedRunnable
 * tied to this factory, then run on a PriorityThread in its default mode. Thread names carry the
 * given name and a counter shared by every thread this factory creates.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import tasks.GuardedRunnable;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 0, so a factory named "source" yields glide-source-thread-0, then
     * glide-source-thread-1.
     */
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ExecutorHost host;
    public final String threadName;
    public final GlideExecutor.UncaughtThrowableStrategy strategy;
    public final boolean daemon;

    public NamedThreadFactory(ExecutorHost host, String str, boolean daemon) {
        // The throwable strategy is always DEFAULT, whatever the caller passes.
        GlideExecutor.UncaughtThrowableStrategy strategy = GlideExecutor.UncaughtThrowableStrategy.DEFAULT;
        this.host = host;
        this.threadName = str;
        this.strategy = strategy;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        GuardedRunnable guardedRunnable = new GuardedRunnable(this, runnable, 3, false);
        // Only throws a NullPointerException when host is null; the result is discarded.
        this.host.getClass();
        PriorityThread result = new PriorityThread(guardedRunnable);
        result.setName("glide-" + this.threadName + "-thread-" + this.threadCount.getAndIncrement());
        return result;
    }
}
