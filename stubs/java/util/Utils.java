package util;

import android.content.Context;
import android.util.Log;

import androidx.biometric.R;

/**
 * Stand-in for small library helpers (not public API): biometric's fingerprint error text and a
 * log-level check.
 */
public final class Utils {
    private Utils() {
    }

    /** The text biometric shows for a fingerprint error code; null without a context. */
    public static String errorMessage(Context context, int code) {
        if (context == null) {
            return null;
        }
        switch (code) {
            case 1:
                return context.getString(R.string.fingerprint_error_hw_not_available);
            case 7:
            case 9:
                return context.getString(R.string.fingerprint_error_lockout);
            case 10:
                return context.getString(R.string.fingerprint_error_user_canceled);
            case 11:
                return context.getString(R.string.fingerprint_error_no_fingerprints);
            case 12:
                return context.getString(R.string.fingerprint_error_hw_not_present);
            default:
                return context.getString(R.string.default_error_msg);
        }
    }

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
