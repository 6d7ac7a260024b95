package app.dispatch;

/**
 * Stand-in for a library's dispatch-queue signal names (library internal): the source and tag
 * that DispatchConsumer emits before it runs a queued action.
 */
public final class DispatchState {
    public static final String source = "dispatch";
    public static final String tag = "action";
}
