package app

import android.app.job.JobScheduler
import android.content.Context
import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalNotificationSchedulerTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun theSyncStopsAtTheAppScriptUrlGuardAndSchedulesNothing() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        ServiceLocator.configurationManager().applyConfig(null, mapOf("manifest" to mapOf("notifications" to mapOf("version" to "1.1.0"))))
        val jobs = ServiceLocator.context().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        LocalNotificationScheduler.instance().launchSync()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // get-all-notifications builds its node URL through the hidden-class table (empty): the
        // script fails there, is logged, and nothing reaches the node or the job scheduler.
        assertTrue(server.store.appScriptCalls.isEmpty())
        assertTrue(jobs.allPendingJobs.isEmpty())
    }
}
