package loader;

/**
 * Stand-in for Glide's ModelLoader (the type its factories build).
 */
public interface Loader {
}
