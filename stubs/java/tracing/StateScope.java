package tracing;

/**
 * Stand-in for OpenTelemetry's scope of one state (library internal); EMPTY carries none.
 */
public final class StateScope implements Scope {
    public static final StateScope EMPTY = new StateScope(null);

    private final ScopeState state;

    public StateScope(ScopeState state) {
        this.state = state;
    }

    @Override
    public ScopeState state() {
        return state;
    }
}
