package app.delegate;

import java.util.ArrayDeque;

/**
 * Stand-in for Glide's DiskCacheWriteLocker.WriteLockPool (package-private there): free write-lock
 * entries kept for reuse.
 */
public class EntryPool {
    public final ArrayDeque queue = new ArrayDeque();
}
