package app.dispatch;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Stand-in for OpenTelemetry's span processor bookkeeping (not public API): the exports still
 * pending, and the logger their failures go to.
 */
public final class ExportResultTracker {
    public static final Logger LOGGER = Logger.getLogger(ExportResultTracker.class.getName());

    public final Set pending = Collections.newSetFromMap(new ConcurrentHashMap());
}
