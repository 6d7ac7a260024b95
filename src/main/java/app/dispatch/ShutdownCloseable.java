package app.dispatch;

import results.ExportTask;
import java.io.Closeable;
import java.util.concurrent.TimeUnit;

public interface ShutdownCloseable extends Closeable {
    ExportTask shutdown();

    @Override // java.io.Closeable, java.lang.AutoCloseable
    default void close() {
        // close() waits at most 10 seconds for shutdown to finish. The result of awaitCompletion
        // is ignored.
        shutdown().awaitCompletion(10L, TimeUnit.SECONDS);
    }
}
