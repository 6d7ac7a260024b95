package tracing;

/**
 * Stand-in for OpenTelemetry's span state (library internal): what a scope carries.
 */
public interface ScopeState {
}
