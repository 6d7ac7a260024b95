/*
 * Uncaught exception handler whose behaviour is fixed by the mode passed to its constructor.
 */
package com.quadanix.activity;

import android.os.Process;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public static boolean initialized;
    public final int mode;

    // Mode 0 ends the process after a short delay; other modes only print the error.
    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        switch (this.mode) {
            case 0:
                try {
                    // Waits 800 ms and then kills its own process by pid. System.exit(1) runs only
                    // if killProcess returns, and any throwable on this path is ignored.
                    Thread.sleep(800);
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                } catch (Throwable throwable) {
                }
                return;
            default:
                System.out.println(error);
                return;
        }
    }

    public CrashHandler(int mode) {
        this.mode = mode;
    }
}
