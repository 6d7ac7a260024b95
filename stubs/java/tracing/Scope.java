package tracing;

/**
 * Stand-in for OpenTelemetry's context scope holder (library internal): gives the state the
 * scope carries.
 */
public interface Scope {
    ScopeState state();
}
