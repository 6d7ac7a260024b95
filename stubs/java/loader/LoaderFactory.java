package loader;

/**
 * Stand-in for Glide's ModelLoaderFactory as its copies here use it: builds a model loader.
 */
public interface LoaderFactory {
    Loader build(MultiLoaderFactory connectionFactory);
}
