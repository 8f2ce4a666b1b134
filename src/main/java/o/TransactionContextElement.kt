/*
 * Coroutine context element pairing a transaction's dispatcher with a job that controls its
 * thread, and counting holders so the job is cancelled only when the last holder releases.
 */
package o

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job

class TransactionContextElement(
    private val transactionThreadControlJob: Job,
    val transactionDispatcher: ContinuationInterceptor
) : CoroutineContext.Element {
    /**
     * Starts at 0, so calling release() before any increment fails the check below.
     */
    val refCount = AtomicInteger(0)

    override val key: CoroutineContext.Key<TransactionContextElement>
        get() = Key

    /**
     * Decrements the reference count and cancels the job once it has fallen to 0.
     */
    fun release() {
        val count = refCount.decrementAndGet()
        check(count >= 0) { "Transaction was never started or was already released." }
        // Only the release that takes the count from 1 to 0 cancels the job; with two holders, the
        // second release cancels it.
        if (count == 0) {
            transactionThreadControlJob.cancel()
        }
    }

    /**
     * Key for [TransactionContextElement]
     */
    companion object Key : CoroutineContext.Key<TransactionContextElement>
}
