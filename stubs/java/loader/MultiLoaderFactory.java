package loader;

/**
 * Stand-in for Glide's MultiModelLoaderFactory: the registry handed to each loader factory.
 */
public class MultiLoaderFactory {
}
