package app.task;

/**
 * Stand-in for Glide's EngineResource (package-private there): a loaded resource and whether it may go to the
 * memory cache.
 */
public class HeldResource {
    public boolean marked;
}
