package log;

import android.util.Log;

/**
 * Stand-in for CameraX's Logger (androidx.camera is not served).
 */
public final class Logger {
    private Logger() {
    }

    /** Nothing to set up for android.util.Log. */
    public static void ensureReady() {
    }

    public static void warn(String tag) {
        // Logs fixed text, whereas CameraX's Logger.w logs the message it is given.
        Log.w(tag, "unexpected value");
    }

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
