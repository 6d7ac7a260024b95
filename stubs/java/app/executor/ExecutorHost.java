package app.executor;

/**
 * Stand-in for Glide's GlideExecutor.DefaultPriorityThreadFactory: the host whose threads NamedThreadFactory
 * makes (as PriorityThread, at background priority).
 */
public final class ExecutorHost {
}
