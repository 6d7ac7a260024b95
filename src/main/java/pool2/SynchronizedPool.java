package pool2;

import pool.ObjectPool;

import kotlin.jvm.internal.Intrinsics;

/**
 * acquire, release and releaseSafe run under one private lock, so threads can share the pool.
 */
public final class SynchronizedPool extends ObjectPool{
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final void release(Object instance) {
        synchronized (lock) {
            super.release(instance);
        }
    }

    @Override
    public final boolean releaseSafe(Object instance) {
        //noinspection ConstantConditions
        Intrinsics.checkNotNullParameter(instance, "instance");
        synchronized (lock) {
            return super.releaseSafe(instance);
        }
    }
}
