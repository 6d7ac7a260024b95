package imagecache.disk;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Glide's DiskCacheWriteLocker.WriteLock (package-private there): the lock of one
 * cache key and how many threads hold or wait for it.
 */
public class LockEntry {
    public final ReentrantLock lock = new ReentrantLock();
    public int holdCount;
}
