package com.gyf.immersionbar;

import java.util.ArrayList;

/**
 * Stand-in for EMUI3NavigationBarObserver's listener list (private, not public API), as the
 * ImmersionDelegate copy in app/task/DispatchRunnable removes a bar from it (d_2.a.a).
 */
public final class d_2 {
    public static final class a {
        public static final ArrayList a = new ArrayList();
    }
}
