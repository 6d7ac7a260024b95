package local;

import android.content.Context;

/**
 * Stand-in for a library's local data source (library internal): the context it reads from and
 * whether it reads from the cache only.
 */
public class LocalDataSource {
    public final Context context;
    public final boolean cacheOnly;

    public LocalDataSource(Context context, boolean cacheOnly) {
        this.context = context;
        this.cacheOnly = cacheOnly;
    }
}
