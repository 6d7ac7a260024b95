package engine;

import androidx.core.util.Pools;

import java.util.concurrent.Executor;

/**
 * Stand-in for Glide's EngineJobFactory (not public API): the executors, listeners and pool each
 * new job shares.
 */
public class LoadJobFactory {
    public final Executor diskExecutor;
    public final Executor sourceExecutor;
    public final Executor unlimitedExecutor;
    public final Executor animationExecutor;
    public final Object jobListener;
    public final Object resourceListener;
    public final Pools.Pool pool;

    /**
     * Only stores its arguments; unlike Glide's factory, it never builds an EngineJob from the
     * pool.
     */
    public LoadJobFactory(Executor diskExecutor, Executor sourceExecutor, Executor unlimitedExecutor,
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
