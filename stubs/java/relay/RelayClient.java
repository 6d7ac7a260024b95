package relay;

/**
 * Stand-in for the relay exporter client (library internal, not public API), the same shutdown
 * state as app.dispatch.DispatchClient, as app/dispatch/DispatchRunnable kind 6 reads it.
 */
public class RelayClient extends app.dispatch.DispatchClient {
}
