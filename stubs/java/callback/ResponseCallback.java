package callback;

/**
 * Stand-in for a cancellable library request as MultiCallbackHandler cancels it.
 */
public interface ResponseCallback {
    void cancel();
}
