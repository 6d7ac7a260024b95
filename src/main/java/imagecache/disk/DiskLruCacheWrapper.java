/*
 * Stores encoded data as files in a DiskLruCache under one directory, keyed by a string computed
 * from each Key. The underlying cache opens lazily on first use, and get2 and put2 share it. put2
 * makes writers of the same key take turns through a per-key lock entry kept in lockPool, while
 * get2 reads without that lock. I/O failures in either path are swallowed: get2 then returns null
 * and put2 writes nothing.
 */
package imagecache.disk;

import android.util.Log;

import app.delegate.EntryPool;
import app.media.AppSettingsStore;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;

import engine.CancelHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;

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
		// 262144000 bytes is 250 × 1024 × 1024, a 250 MiB size limit that is handed to
		// DiskLruCache.open.
		this.maxSize = 262144000L;
		this.safeKeyGenerator = new AppSettingsStore(5);
	}

	public final
	synchronized DiskLruCache getDiskLruCache()
		throws IOException {
		// Synchronized, so concurrent first calls open the directory only once. The arguments are
		// app version 1 and one value file per entry.
		if (this.diskLruCache == null) {
			this.diskLruCache = DiskLruCache.open(this.cacheDirectory, 1, 1, this.maxSize);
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
			// Threads putting the same key share one entry. When no entry exists, one is taken
			// from the EntryPool queue or newly created, and then registered under the key.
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

		entry.lock.lock();
		try {
			boolean isLoggable = Log.isLoggable("DiskLruCacheWrapper", 2);
			if (isLoggable) {
				Objects.toString(key);
			}

			try {
				DiskLruCache cache = this.getDiskLruCache();
				// An existing value means a put for this key has already finished, so the write is
				// skipped.
				if (cache.get(str) != null) {
					return;
				}
				DiskLruCache.Editor editor = cache.edit(str);
				// DiskLruCache.edit returns null while another editor is open for the key. This
				// IllegalStateException is not caught by the IOException handler, so it leaves
				// put2 once the finally block has run.
				if (editor == null) {
					throw new IllegalStateException("Had two simultaneous puts for: " + str);
				}

				try {
					File file = editor.getFile(0);
					Object obj = writer.data;
					Options options = (Options) writer.options;
					boolean write = ((Encoder) writer.encoder).encode(obj, file, options);
					// On false the edit is never committed, so it is aborted below and no entry is
					// left for the key.
					if (write) {
						// A committed edit is left alone by the catch block and the later check.
						editor.commit();
					}
				} catch (Throwable e) {
					editor.abortUnlessCommitted();
					// Any failure from the encoder is rethrown after an edit that was not
					// completed is aborted.
					throw e;
				}

				// Abort the edit when nothing was committed
				editor.abortUnlessCommitted();
			} catch (IOException e) {
				// An IOException from opening or editing the cache ends the put without being
				// rethrown.
				Log.isLoggable("DiskLruCacheWrapper", 5);
			}
		} finally {
			// Runs on every exit path, including the early return for an existing value and any
			// thrown exception.
			this.lockPool.releaseLock(str);
		}
	}

	@Override
	public final
	File get2(Key key) {
		String str = this.safeKeyGenerator.computeCacheKey(key);
		boolean isLoggable = Log.isLoggable("DiskLruCacheWrapper", 2);
		if (isLoggable) {
			Objects.toString(key);
		}

		File file = null;

		try {
			// Returns null on a miss or when the cache cannot be opened or read.
			DiskLruCache.Value value = this.getDiskLruCache().get(str);
			if (value != null) {
				file = value.getFile(0);
			}
		} catch (IOException e) {
			Log.isLoggable("DiskLruCacheWrapper", 5);
		}

		return file;
	}
}
