package app.dispatch;

import io.opentelemetry.sdk.common.CompletableResultCode;

/**
 * Stand-in for an exporter client's shutdown state (library internal, not public API), as
 * app/dispatch/DispatchRunnable kinds 0 / 6 read it: whether it runs, and its transport's channel,
 * whose close completes a CompletableResultCode (at once: the stand-in holds no connection).
 */
public class DispatchClient {
    public volatile boolean running = true;
    public final Transport transport = new Transport();

    public static final class Transport {
        public final Channel channel = new Channel();
    }

    public static final class Channel {
        public volatile boolean open = true;

        public CompletableResultCode closeAsync() {
            open = false;
            return CompletableResultCode.ofSuccess();
        }
    }
}
