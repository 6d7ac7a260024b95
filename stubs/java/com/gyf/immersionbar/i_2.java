package com.gyf.immersionbar;

/**
 * Stand-in for ImmersionBar's RequestManagerRetriever (package-private): its counter (a), as the
 * ImmersionDelegate copy in app/task/DispatchRunnable reads it.
 */
public final class i_2 {
    public static int a;
}
