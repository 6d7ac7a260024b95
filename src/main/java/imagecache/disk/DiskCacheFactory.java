/*
 * Loader factory that ignores the MultiLoaderFactory it receives and builds a ContextLoader over
 * the stored context with the fixed argument 2.
 */
package imagecache.disk;

import android.content.Context;

import loader.ContextLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.MultiLoaderFactory;

public final class DiskCacheFactory
	implements LoaderFactory {

	public final Context context;

	/**
	 * Keeps the given context as it is, while the one-argument constructor stores the application
	 * context instead.
	 */
	public DiskCacheFactory(Context context, boolean raw) {
		this.context = context;
	}

	public DiskCacheFactory(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public
	Loader build(MultiLoaderFactory connectionFactory) {
		return new ContextLoader(this.context, 2);
	}
}
