package androidx.appcompat.app;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Stand-in for AppCompat's serial executor (not public API): runs the tasks handed to it one
 * after another on the executor it wraps; a() starts the next one.
 */
public class s_2 implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public s_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                a();
            }
        });
        if (active == null) {
            a();
        }
    }

    public synchronized void a() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
