package g6;

/**
 * Stand-in for Glide's LruArrayPool.Key (package-private in the served library): a pooled key of
 * an array size (b) and array class (c), owned by its key pool.
 */
public final class e {
    public final Object pool;
    public int b;
    public Class c;

    public e(Object pool) {
        this.pool = pool;
    }
}
