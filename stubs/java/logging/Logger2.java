package logging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Stand-in for PictureSelector CameraX's log and permission helpers (not served): log tells
 * whether a tag logs at a level; reportError opens the app's settings page for the result code
 * after a permission was denied.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static boolean log(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void reportError(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
