package x;

import android.util.Log;

/**
 * Stand-in for CameraX's Logger level check (not served): whether the tag logs at the level.
 */
public final class m_2 {
    private m_2() {
    }

    public static boolean n0(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
