package app

import android.app.job.JobScheduler
import android.content.Context
import com.prirero.android.domain.data.model.PrireRoEvent
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * schedule() stops at its integrity check. Behind it, an expired notification is skipped and a future
 * one for the open event is made into a job up to the job id's integrity check (the next guard), before
 * anything reaches the JobScheduler.
 */
@RunWith(RobolectricTestRunner::class)
class LocalNotificationSchedulerTest {
    @Test
    fun behindScheduleCheckAFutureNotificationReachesTheJobIdCheck() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://node")
        val context = RuntimeEnvironment.getApplication()
        val scheduler = LocalNotificationScheduler.instance()
        val now = System.currentTimeMillis() / 1000

        assertThrows(RuntimeException::class.java) { scheduler.schedule(context, emptyList()) }

        scheduler.scheduleMessages(context, listOf(mapOf("local_notification" to
            listOf(mutableMapOf<String, Any>("timestamp" to now - 60, "title" to "Past")))))
        val stop = assertThrows(RuntimeException::class.java) {
            scheduler.scheduleMessages(context, listOf(mapOf("timestamp" to now + 3600, "title" to "Keynote", "body" to "Hall A")))
        }
        assertEquals("nextJobId", stop.stackTrace.first { it.className == LocalNotificationScheduler::class.java.name }.methodName)
        val jobs = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        assertEquals(0, jobs.allPendingJobs.size)
    }
}
