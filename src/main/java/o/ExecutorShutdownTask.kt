/*
 * Stops an executor in two stages when run. It first asks for an orderly shutdown, then forces one
 * if the timeout passes or the wait is interrupted.
 */
package o

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

internal class ExecutorShutdownTask(
    private val executorName: String,
    private val executor: ExecutorService,
    private val terminationTimeout: Long = 2,
    private val terminationTimeoutUnit: TimeUnit
) : BackgroundRunnable() {

    override fun onRun() {
        try {
            CrashlyticsLogger.getLogger()
            executor.shutdown()
            // A false result means tasks are still running after the timeout.
            if (!executor.awaitTermination(terminationTimeout, terminationTimeoutUnit)) {
                CrashlyticsLogger.getLogger()
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            CrashlyticsLogger.getLogger()
            executor.shutdownNow()
        }
    }
}
