package signal;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for a library's signal hook (library internal): reports that the source is about to
 * run an action, as a fine-level log line tagged with tag.
 */
public final class Signals {
    public static void emit(Object source, Object tag) {
        Logger logger = Logger.getLogger(String.valueOf(source));
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(String.valueOf(tag));
        }
    }
}
