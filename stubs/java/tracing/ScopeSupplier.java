package tracing;

/**
 * Stand-in for OpenTelemetry's current-scope lookup (library internal).
 */
public interface ScopeSupplier {
    Scope currentScope();
}
