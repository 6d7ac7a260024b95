// Stand-in for the Tencent TUIKit desk SDK's TUIUtil (the SDK is not served), the called member only.
package com.tencent.qcloud.tuikit.deskcommon.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class TUIUtil {
    private TUIUtil() {
    }

    /** True when the context is (or wraps) an activity that is finishing or destroyed: Glide can't load into it. */
    public static boolean isInvalidContextForGlide(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
