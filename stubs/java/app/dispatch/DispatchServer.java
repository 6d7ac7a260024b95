package app.dispatch;

import io.opentelemetry.sdk.common.CompletableResultCode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for an exporter server's worker pool (library internal, not public API), as
 * app/dispatch/DispatchRunnable kinds 1 / 7 read it: shutting the workers down completes a
 * CompletableResultCode once they have stopped.
 */
public class DispatchServer {
    public final Workers workers = new Workers();

    public static final class Workers {
        public final ExecutorService executor = Executors.newCachedThreadPool();

        public CompletableResultCode shutdown() {
            CompletableResultCode result = new CompletableResultCode();
            executor.shutdown();
            new Thread(() -> {
                try {
                    executor.awaitTermination(Long.MAX_VALUE, java.util.concurrent.TimeUnit.MILLISECONDS);
                    result.succeed();
                } catch (InterruptedException e) {
                    result.fail();
                }
            }).start();
            return result;
        }
    }
}
