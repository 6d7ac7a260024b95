package imagecache.disk;

import android.util.Log;

import app.delegate.EntryPool;
import app.media.AppSettingsStore;
import com.bumptech.glide.manager.r_2;

import disklru.DiskLruCache;
import disklru.Value;
import engine.CancelHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;

import load.Encoder;
import load.Key;
import load.Options;

public final class DiskLruCacheWrapper
	implements DiskCache {

	public final File cacheDirectory;

	public final long maxSize;

	public final AppSettingsStore safeKeyGenerator;

	public final AppSettingsStore lockPool;

	public DiskLruCache diskLruCache;

	public DiskLruCacheWrapper(File directory) {
		this.lockPool = new AppSettingsStore(4);
		this.cacheDirectory = directory;
		// 262144000 bytes is 250 × 1024 × 1024, a 250 MiB cap.
		this.maxSize = 262144000L;
		this.safeKeyGenerator = new AppSettingsStore(5);
	}

	/**
	 * Opens the cache lazily on first use. The method is synchronized so concurrent callers never
	 * open it twice.
	 */
	public final
	synchronized DiskLruCache getDiskLruCache()
		throws IOException {
		if (this.diskLruCache == null) {
			this.diskLruCache = DiskLruCache.open(this.cacheDirectory, this.maxSize);
		}

		return this.diskLruCache;
	}

	@Override
	public final
	void put2(Key key, CancelHolder writer) {
		String str = this.safeKeyGenerator.computeCacheKey(key);
		AppSettingsStore pool = this.lockPool;
		LockEntry entry;
		// Per-key lock entry, reused from the pool when one is free
		synchronized (pool) {
			entry = (LockEntry) ((HashMap) pool.primary).get(str);
			if (entry == null) {
				EntryPool entryPool = (EntryPool) pool.secondary;
				synchronized ((ArrayDeque) entryPool.queue) {
					entry = (LockEntry) ((ArrayDeque) entryPool.queue).poll();
				}
				if (entry == null) {
					entry = new LockEntry();
				}

				((HashMap) pool.primary).put(str, entry);
			}

			++entry.holdCount;
		}

		// Serialises puts for the same key. Different keys use different entries and do not block
		// each other.
		entry.lock.lock();
		try {
			boolean isLoggable = Log.isLoggable("DiskLruCacheWrapper", 2);
			if (isLoggable) {
				Objects.toString(key);
			}

			try {
				DiskLruCache cache = this.getDiskLruCache();
				// An entry that already exists is not rewritten. The finally block still releases
				// the lock.
				if (cache.get(str) != null) {
					return;
				}
				r_2 editor = cache.edit(str);
				if (editor == null) {
					// Thrown while entry.lock is held. The finally block still releases it.
					throw new IllegalStateException("Had two simultaneous puts for: " + str);
				}

				try {
					File file = editor.g();
					Object obj = writer.data;
					Options options = (Options) writer.options;
					boolean write = ((Encoder) writer.encoder).encode(obj, file, options);
					if (write) {
						DiskLruCache.completeEdit((DiskLruCache) editor.f_2, editor, true);
						// c marks the edit as completed, so neither the catch block nor the later
						// check calls a() on it.
						editor.c = true;
					}
				} catch (Throwable e) {
					if (!editor.c) {
						try {
							editor.a();
						} catch (IOException ignored) {
						}
					}
					// Any failure from the encoder is rethrown after a() runs for an edit that was
					// not completed.
					throw e;
				}

				// Abort the edit when nothing was committed
				if (!editor.c) {
					try {
						editor.a();
					} catch (IOException ignored) {
					}
				}
			} catch (IOException e) {
				Log.isLoggable("DiskLruCacheWrapper", 5);
			}
		} finally {
			// Runs on every path, including the early return and exceptions, to match the
			// holdCount increment above.
			this.lockPool.releaseLock(str);
		}
	}

	@Override
	public final
	File get2(Key key) {
		// Returns the first file of the entry. Returns null on a miss or when opening or reading
		// throws IOException.
		String str = this.safeKeyGenerator.computeCacheKey(key);
		boolean isLoggable = Log.isLoggable("DiskLruCacheWrapper", 2);
		if (isLoggable) {
			Objects.toString(key);
		}

		File file = null;

		try {
			Value value = this.getDiskLruCache().get(str);
			if (value != null) {
				file = ((File[]) value.files)[0];
			}
		} catch (IOException e) {
			Log.isLoggable("DiskLruCacheWrapper", 5);
		}

		return file;
	}
}
