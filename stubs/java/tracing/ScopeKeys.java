package tracing;

/**
 * Stand-in for OpenTelemetry's context keys (library internal): the key the span state is stored
 * under.
 */
public final class ScopeKeys {
    public static final Object STATE_KEY = new Object();

    private ScopeKeys() {
    }
}
