package imagecache.disk;

import app.task.Resource;
import app.task.ResourceEngine;

import load.Key;

import lru.LruCache;

public final class ResourceSizeCache
	extends LruCache {

	public ResourceEngine cache;

	public ResourceSizeCache(long maxSize) {
		super(maxSize);
	}

	@Override
	public final
	int getSize(Object item) {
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
		ResourceEngine listener = this.cache;
		if (listener != null && resource != null) {
			listener.recycler.recycle(resource, true);
		}
	}
}
