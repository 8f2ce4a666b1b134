/*
 * Holds a set of FocusRequesterFactory anchors that share one id: indexed anchors at -2, -1, 0 and
 * 1, edge anchors at 0 and 1, and an id anchor. The companion registers JVM shutdown hooks that
 * stop executors through ExecutorShutdownTask.
 */
package o

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class AnchorReference(id: Any) {
    val anchorMinusTwo: FocusRequesterFactory.IndexedAnchor = FocusRequesterFactory.IndexedAnchor(id, -2)
    private val anchorZero: FocusRequesterFactory.IndexedAnchor = FocusRequesterFactory.IndexedAnchor(id, 0)
    val edgeZero: FocusRequesterFactory.EdgeAnchor = FocusRequesterFactory.EdgeAnchor(id, 0)
    val anchorMinusOne: FocusRequesterFactory.IndexedAnchor = FocusRequesterFactory.IndexedAnchor(id, -1)
    private val anchorOne: FocusRequesterFactory.IndexedAnchor = FocusRequesterFactory.IndexedAnchor(id, 1)
    val edgeOne: FocusRequesterFactory.EdgeAnchor = FocusRequesterFactory.EdgeAnchor(id, 1)
    private val idAnchor: FocusRequesterFactory.IdAnchor = FocusRequesterFactory.IdAnchor(id)
    val id: Any = id

    companion object {
        @JvmStatic
        fun addShutdownHook(executorName: String, executor: ExecutorService) {
            // The hook lets the executor finish for up to 2 seconds before forcing it down.
            val terminationTimeout = 2L
            val timeUnit = TimeUnit.SECONDS
            // The hook thread runs only while the JVM shuts down, and is named after the executor.
            Runtime.getRuntime().addShutdownHook(
                Thread(
                    ExecutorShutdownTask(
                        executorName,
                        executor,
                        terminationTimeout,
                        timeUnit
                    ), "Crashlytics Shutdown Hook for $executorName"
                )
            )
        }
    }
}
