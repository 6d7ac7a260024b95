package cache;

/**
 * Stand-in for Glide's pooled key (not public API): a key that goes back to its pool when
 * released.
 */
public interface CacheKey {
    void release();
}
