// Stand-in for the Tencent TUIKit desk SDK's log helper (the SDK is not served): writes to android.util.Log.
package com.tencent.qcloud.deskcore.util;

import android.util.Log;

public final class AIDeskLog {
    private AIDeskLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
