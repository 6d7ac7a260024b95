package loader;

/**
 * Stand-in for Glide's UriLoader: loads local uris through the fetchers its factory builds.
 */
public class UriDataLoader implements Loader {
    public final UriFetcherFactory factory;

    public UriDataLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }
}
