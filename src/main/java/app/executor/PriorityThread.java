/*
 * Runs a task on a thread whose mode, fixed at construction, picks how run behaves.
 */
package app.executor;

import android.os.Process;

public final class PriorityThread extends Thread {
    public final int mode;

    public PriorityThread(Runnable runnable) {
        super(runnable);
        // The one-argument constructor always sets mode 0, so such threads take the priority
        // branch.
        this.mode = 0;
    }

    // Mode 0 runs at background priority, mode 2 swallows anything the task throws.
    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                Process.setThreadPriority(9);
                super.run();
                return;
            case 2:
                try {
                    super.run();
                } catch (Throwable unused) {
                }
                return;
            default:
                // Any mode other than 0 or 2 just runs the task.
                super.run();
                return;
        }
    }

    /**
     * Sets the thread name and the mode directly.
     */
    public PriorityThread(Runnable runnable, String str, int i) {
        super(runnable, str);
        this.mode = i;
    }
}
