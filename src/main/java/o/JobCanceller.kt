/*
 * Cancels a deferred load job, skipping the call once the job is inactive.
 */
package o

import kotlinx.coroutines.Deferred

class JobCanceller(private val job: Deferred<LoadResult>) : Cancellable {
    override fun cancel() {
        if (!job.isActive) {
            return
        }
        job.cancel()
    }
}
