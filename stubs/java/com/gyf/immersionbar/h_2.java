package com.gyf.immersionbar;

/**
 * Stand-in for RequestManagerRetriever's holder (package-private): its instance (a), as the
 * ImmersionDelegate copy in app/task/DispatchRunnable reads it.
 */
public final class h_2 {
    public static final i_2 a = new i_2();
}
