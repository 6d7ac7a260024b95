package event;

/**
 * Stand-in for a library request handle as ArcStateListener cancels it (Glide's load status).
 */
public interface Handle {
    void cancelRequest();
}
