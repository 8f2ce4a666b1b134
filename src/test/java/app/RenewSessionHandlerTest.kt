package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        val teardowns = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(ServiceLocator.context()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                teardowns += intent
            }
        }, IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT"))
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())

        assertTrue(ServiceLocator.eventHandler().canRenew())
        assertEquals(1, repository.countEvents())

        server.store.revokeSession(session.authKey)
        assertFalse(ServiceLocator.eventHandler().canRenew())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, repository.countEvents())
        assertTrue(teardowns.single().getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false))
        assertEquals(listOf("Impossible to renew session after 3 retries."), (GlobalRum.get() as RumMonitor.Recording).errors)
    }
}
