package engine;

import androidx.core.util.Pools;

import java.util.concurrent.Executor;

/**
 * Stand-in for Glide's EngineJob (not public API): one load with the executors, listeners and
 * pool it was made with.
 */
public class LoadJob {
    public final Executor diskExecutor;
    public final Executor sourceExecutor;
    public final Executor unlimitedExecutor;
    public final Executor animationExecutor;
    public final Object jobListener;
    public final Object resourceListener;
    public final Pools.Pool pool;

    public LoadJob(Executor diskExecutor, Executor sourceExecutor, Executor unlimitedExecutor,
            Executor animationExecutor, Object jobListener, Object resourceListener, Pools.Pool pool) {
        this.diskExecutor = diskExecutor;
        this.sourceExecutor = sourceExecutor;
        this.unlimitedExecutor = unlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
