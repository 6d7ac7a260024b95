package logging;

import android.util.Log;

/**
 * Stand-in for CameraX's Logger: whether a tag logs at debug level.
 */
public final class Logger {
    private Logger() {
    }

    public static boolean isDebugEnabled(String tag) {
        // The tag goes in at full length, whereas CameraX's Logger cuts it to 23 characters;
        // Log.isLoggable throws on longer tags up to API 25.
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
