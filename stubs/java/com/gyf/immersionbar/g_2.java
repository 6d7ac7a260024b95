package com.gyf.immersionbar;

import android.app.Activity;

/**
 * Stand-in for ImmersionBar's private state (ImmersionBar is final and its fields private), as the
 * ImmersionDelegate copy in app/task/DispatchRunnable reads it, over a real bar (a): the activity
 * (b), its BarParams (l), the keyboard fitter (p), the parent bar (h), initialized (q), is-fragment
 * (i), is-dialog (k), the parent's saved keyboard setting (r); updateBarConfig (i()), fitsWindows
 * (c()) and init (d()) reach the bar's own package-level passes.
 */
public class g_2 {
    public final ImmersionBar a;
    public final Activity b;
    public final BarParams l;
    public f p;
    public g_2 h;
    public boolean q;
    public boolean i;
    public boolean k;
    public boolean r;

    public g_2(Activity activity) {
        b = activity;
        a = ImmersionBar.with(activity);
        l = a.getBarParams();
    }

    /** Re-reads the bar's initialized and is-fragment state. */
    public void i() {
        q = a.initialized();
        i = a.isFragment();
    }

    /** Fits the windows again through the bar's configuration pass. */
    public void c() {
        a.onConfigurationChanged(b.getResources().getConfiguration());
    }

    public void d() {
        a.init();
    }
}
