package tracinglog;

import java.util.logging.Logger;

/**
 * Stand-in for the logger of OpenTelemetry's context lookup (library internal).
 */
public final class ScopeLog {
    public static final Logger LOGGER = Logger.getLogger(ScopeLog.class.getName());

    private ScopeLog() {
    }
}
