/*
 * Keeps reusable instances in a fixed-capacity stack: acquire pops the most recently released one
 * or returns null, and release pushes, silently dropping instances when full. releaseSafe first
 * rejects an instance already held and reports whether it was stored. There is no locking.
 */
package pool

open class ObjectPool<T : Any>(maxSize: Int = 256) {
    val pool: Array<Any?>
    var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            val instance = pool[lastIndex] as T
            pool[lastIndex] = null
            size--
            return instance
        }
        return null
    }

    open fun release(instance: T) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    open fun releaseSafe(instance: T): Boolean {
        // Checks by identity, so an equal but distinct object is still accepted.
        for (i in 0..<size) {
            check(pool[i] !== instance) { "Already in the pool!" }
        }

        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

}
