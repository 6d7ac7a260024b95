package nodes;

/**
 * Stand-in for the library listener whose cancel callback (onCancel2) MultiCallbackHandler
 * ignores.
 */
public interface SseListener {
    void onCancel2();
}
