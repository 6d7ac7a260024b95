/*
 * A lazily created singleton around a cached thread pool; getInstance is synchronized, so two
 * first callers cannot create two pools.
 */
package app.media;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background executor for the plugins' file, image and speech work.
 */
public final class ExecutorManager {
    private static ExecutorManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    /**
     * Runs the task on an idle pool thread or on a new one, so tasks never queue behind each
     * other.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
