package com.gyf.immersionbar;

import android.app.Activity;

/**
 * Stand-in for ImmersionBar's BarConfig (package-private): measured from an activity, as the
 * ImmersionDelegate copy in app/task/DispatchRunnable kind 14 builds it.
 */
public final class a_2 {
    public final BarConfig config;

    public a_2(Activity activity) {
        config = new BarConfig(activity);
    }
}
