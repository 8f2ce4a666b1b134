/*
 * Opens a real session on the local server and stores the event both as the current event and in
 * the database. The activity is started behind the landing screen, and a RUM monitor is registered
 * so the error can be read afterwards. The session is then revoked. Idling the main looper runs
 * the teardown and navigation. The test checks that the database is empty, the destination is
 * landing, and the recorded error text matches.
 */
package app

import activation.WelcomePresenter
import android.os.Looper
import androidx.core.os.bundleOf
import com.lpl.lpleventsv2.R
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.NavDoc
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Three refused renewals tear the event down; the activity takes the teardown back to the landing screen. */
@RunWith(RobolectricTestRunner::class)
class RenewSessionHandlerTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun renewsTheSessionAndTearsTheEventDownAfterThreeRefusals() = runBlocking {
        val session = server.store.openSession("1001", "p1")
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val repository = ServiceLocator.eventRepository()
        repository.event = event
        repository.database.prireRoDao().insertEvent(event)
        val activity = launchBehindLanding(R.id.to_fragment_loading, bundleOf("nav_doc" to NavDoc()))
        // registerIfAbsent leaves any monitor already registered in place. The final check casts
        // GlobalRum.get() to RumMonitor.Recording to read its errors.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())

        assertTrue(ServiceLocator.eventHandler().canRenew())
        assertEquals(1, repository.countEvents())

        server.store.revokeSession(session.authKey)
        // After revocation canRenew returns false. The RUM error checked at the end reports 3
        // retries.
        assertFalse(ServiceLocator.eventHandler().canRenew())
        // No event left: the activity goes back to the landing screen, whose presenter stops at its guard.
        val guard = assertThrows(RuntimeException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(guard.stackTrace.any { it.className == WelcomePresenter::class.java.name })
        assertEquals(0, repository.countEvents())
        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        assertEquals(listOf("Impossible to renew session after 3 retries."), (GlobalRum.get() as RumMonitor.Recording).errors)
    }
}
