package tasks;

import android.os.StrictMode;

import app.executor.NamedThreadFactory;

/**
 * Stand-in for the body of a Glide executor thread: runs the task and hands anything it throws to the
 * factory's UncaughtThrowableStrategy; with preventNetwork set, network access on the thread fails.
 */
public final class GuardedRunnable implements Runnable {
    public final NamedThreadFactory factory;
    public final Runnable runnable;
    public final int kind;
    public final boolean preventNetwork;

    public GuardedRunnable(NamedThreadFactory factory, Runnable runnable, int kind, boolean preventNetwork) {
        this.factory = factory;
        this.runnable = runnable;
        this.kind = kind;
        this.preventNetwork = preventNetwork;
    }

    @Override
    public void run() {
        if (preventNetwork) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            runnable.run();
        } catch (Throwable t) {
            factory.strategy.handle(t);
        }
    }
}
