/*
 * Size-bounded LruCache of engine resources. Each entry is weighed by its resource's reported
 * size, and each eviction is reported to the Engine held in cache.
 */
package imagecache.disk;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.LruCache;

public final class ResourceSizeCache
	extends LruCache {

	public Engine cache;

	public ResourceSizeCache(long maxSize) {
		super(maxSize);
	}

	@Override
	public final
	int getSize(Object item) {
		// A null resource still counts as weight 1.
		Resource resource = (Resource) item;
		return resource == null
			? 1
			: resource.getSize();
	}

	@Override
	public final
	void onItemEvicted(Object keyObject, Object item) {
		Key key = (Key) keyObject;
		Resource resource = (Resource) item;
		Engine listener = this.cache;
		// Nothing is reported until cache is assigned after construction, and null resources are
		// never reported.
		if (listener != null && resource != null) {
			listener.onResourceRemoved(resource);
		}
	}
}
