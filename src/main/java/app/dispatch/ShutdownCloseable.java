package app.dispatch;

import io.opentelemetry.sdk.common.CompletableResultCode;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

public interface ShutdownCloseable extends Closeable {
    CompletableResultCode shutdown();

    @Override // java.io.Closeable, java.lang.AutoCloseable
    default void close() {
        // close() waits at most 10 seconds for shutdown to finish. The result of join
        // is ignored.
        shutdown().join(10L, TimeUnit.SECONDS);
    }
}
