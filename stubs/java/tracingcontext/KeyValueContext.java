package tracingcontext;

/**
 * Stand-in for OpenTelemetry's array-backed context (library internal): keys and values in
 * alternating slots; current() is the context of this thread.
 */
public final class KeyValueContext {
    private static final ThreadLocal<KeyValueContext> CURRENT = ThreadLocal.withInitial(() -> new KeyValueContext(new Object[0]));

    public final Object[] entries;

    public KeyValueContext(Object[] entries) {
        this.entries = entries;
    }

    public static KeyValueContext current() {
        return CURRENT.get();
    }

    /** Makes this the current context of the thread. */
    public void makeCurrent() {
        // This returns no Scope, so the previous context is never restored, unlike OpenTelemetry,
        // whose Scope restores it on close.
        CURRENT.set(this);
    }
}
