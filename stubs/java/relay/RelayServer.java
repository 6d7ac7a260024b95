package relay;

/**
 * Stand-in for the relay exporter server (library internal, not public API), the same worker pool
 * as app.dispatch.DispatchServer, as app/dispatch/DispatchRunnable kind 7 reads it.
 */
public class RelayServer extends app.dispatch.DispatchServer {
}
