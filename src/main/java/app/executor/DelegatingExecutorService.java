/*
 * Wraps a ThreadPoolExecutor and forwards every ExecutorService call to it unchanged, adding no
 * queuing, tracking or error handling of its own. Because all overrides are final and the pool
 * sits in a public field, callers can use the plain ExecutorService interface or reach the pool
 * directly for tuning. Lifecycle rules are those of the delegate: tasks are refused after
 * shutdown, and awaitTermination only returns true once shutdown has been requested and running
 * tasks have finished.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Ten seconds converted to milliseconds, so the value is 10,000.
     */
    public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);
    public static volatile int activeCount;
    /**
     * Stored as given with no null check, so a null pool only fails with a NullPointerException on
     * the first forwarded call.
     */
    public final ThreadPoolExecutor delegate;

    public DelegatingExecutorService(ThreadPoolExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit)
            throws InterruptedException {
        // Returns false if the timeout passes before the pool terminates.
        return this.delegate.awaitTermination(j, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        // Returns the queued tasks that never started; running tasks are only interrupted.
        return this.delegate.shutdownNow();
    }

    /**
     * Returns the pool's own description, which includes its state and counts.
     */
    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection)
            throws InterruptedException, ExecutionException {
        // Returns the result of one task that completed without throwing; if none did,
        // ExecutionException is thrown.
        return this.delegate.invokeAny(collection);
    }

    @Override
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit)
            throws InterruptedException {
        return this.delegate.invokeAll(collection, j, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return this.delegate.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return this.delegate.submit(callable);
    }
}
