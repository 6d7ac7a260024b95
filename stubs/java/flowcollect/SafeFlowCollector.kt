package flowcollect

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stand-in for kotlinx.coroutines' SafeCollector (internal API): hands each value on to the
 * collector it wraps, and only from the job that collect ran in.
 */
class SafeFlowCollector<T>(private val collector: FlowCollector<T>, private val collectContext: CoroutineContext) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This stub compares only the Job, while SafeCollector also rejects emission from a
        // changed dispatcher or other context element.
        check(currentCoroutineContext()[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    /** Nothing is held between emissions, so there is nothing to release. */
    fun releaseIntercepted() {
    }
}
