package request;

/**
 * Stand-in for the pending part of a library request (Glide's engine job) that a handle cancels.
 */
public interface Cancellable {
    void cancel();
}
