package loader;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Stand-in for Glide's UriLoader.LocalUriFetcherFactory: builds the fetcher for a local uri.
 */
public interface UriFetcherFactory {
    DataFetcher createDataFetcher(Uri uri);
}
