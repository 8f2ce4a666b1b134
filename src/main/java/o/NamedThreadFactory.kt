/*
 * Builds threads from the default factory, naming each one with a prefix and a shared counter.
 */
package o

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

class NamedThreadFactory(
    private val threadNamePrefix: String,
    private val threadCount: AtomicLong
) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread =
        Executors.defaultThreadFactory().newThread(RunnableWrapper(runnable)).apply {
            // For example, a counter starting at 0 gives prefix0, then prefix1.
            name = "$threadNamePrefix${threadCount.getAndIncrement()}"
        }
}
