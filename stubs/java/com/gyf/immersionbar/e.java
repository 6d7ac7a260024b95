package com.gyf.immersionbar;

/**
 * Stand-in for an ImmersionBar constants class read once by the ImmersionDelegate copy in
 * app/task/DispatchRunnable (d).
 */
public final class e {
    public static int d;
}
