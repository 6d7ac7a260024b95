package relay;

/**
 * Stand-in for a library's relay-queue signal names (library internal): the source and tag that
 * DispatchConsumer emits before it runs a relayed action.
 */
public final class RelayState {
    public static final String source = "relay";
    public static final String tag = "action";
}
