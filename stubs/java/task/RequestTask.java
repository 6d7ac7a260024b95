package task;

import request.Cancellable;

/**
 * Stand-in for a library request (Glide's load) whose pending part can still be cancelled.
 */
public class RequestTask {
    public Cancellable pending;
}
