package com.gyf.immersionbar;

import android.view.View;

/**
 * Stand-in for FitsKeyboard's private state (not public API), as the ImmersionDelegate copy in
 * app/task/DispatchRunnable reads it: whether it listens (l) and the decor view it listens on (d).
 */
public class f extends FitsKeyboard {
    public boolean l;
    public View d;

    public f(ImmersionBar bar) {
        super(bar);
    }
}
