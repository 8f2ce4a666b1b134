package o

import android.os.Looper
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncViewModel
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.waitFor
import eventserver.EventServer
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sync of an event switches to it (RumUpdateContext -> RumContextUpdateJob). Online, the switch's
 * session request runs into the node client's integrity guard (EventRepository.fetchSession) and its agenda
 * step (no agenda stored today) into the agenda key's hidden class, so the sync ends in ERROR with the event
 * installed; offline, the preflight stops the switch before any request.
 * Behind that guard the switch stores the session, user, bootstrap and the agenda (RumOfflineAgendaRefresher).
 */
@RunWith(RobolectricTestRunner::class)
class RumUpdateContextTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    private fun sync(): SyncViewModel {
        val sync = SyncViewModel()
        sync.sync("DEMO1", SyncParams.INSTANCE, NodeInfo.ActivationPlus("email", "ada@example.com"))
        waitFor { sync.state.value != SyncEventType.START_ACTIVATION && sync.state.value != SyncEventType.EVENT_LOADING }
        return sync
    }

    @Test
    fun onlineTheSwitchStopsAtTheSessionGuard() {
        val sync = sync()
        assertEquals(SyncEventType.ERROR, sync.state.value)
        assertEquals("1001", sync.event?.eid)
        assertTrue(runBlocking { ServiceLocator.eventRepository().hasActCode("DEMO1") })
        assertEquals(null, sync.event?.sessionData)
    }

    @Test
    fun behindTheSessionGuardTheSwitchStoresSessionUserBootstrapAndAgenda() {
        val repository = ServiceLocator.eventRepository()
        // Runs what EventRepository.fetchSession runs after its integrity check.
        val behindGuard = object : RumUpdateContext(repository) {
            override suspend fun fetchSession(url: String, headers: Map<String, Any>): NetworkResult<*> =
                withContext(repository.dispatcher) {
                    repository.apiService.fetchSession(url, headers).let {
                        if (it.isSuccessful) NetworkResult.Success(it.body()!!) else NetworkResult.Error(IOException(), it.code())
                    }
                }
        }
        val session = server.store.openSession("1001", "p1")
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", authKey = session.authKey, nodeUrl = server.url)
        // An agenda stored today is kept (a fresh load would stop at the agenda key, a hidden class).
        val agenda = mapOf("agendaSlots" to mapOf("1" to listOf(mapOf("id" to "s1"))))
        runBlocking { repository.updateEvent(event.copy(offlineAgenda = agenda, lastOfflineRefreshMillis = System.currentTimeMillis())) }
        var reported: Int? = null

        // The bootstrap's settings key is a hidden string: the switch stops there (the next guard).
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            runBlocking { behindGuard.switchTo(event, { _, code -> reported = code }) {} }
        }
        assertEquals(null, reported)
        assertEquals(true, event.sessionData != null)
        assertEquals("p1", event.user["id"])
        assertTrue(event.allNavs.isNotEmpty())
        assertEquals(agenda, event.offlineAgenda)
        val stored = runBlocking { repository.findEvent("1001", "p1") }!!
        assertEquals(agenda, stored.offlineAgenda)
        assertTrue(stored.allNavs.isNotEmpty())
    }

    @Test
    fun offlineThePreflightStopsTheSwitch() {
        ServiceLocator.connectionMonitor().state()
        ServiceLocator.offlineMode().setOffline(true)
        shadowOf(Looper.getMainLooper()).idle()
        val sync = try { sync() } finally {
            ServiceLocator.offlineMode().setOffline(false)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(SyncEventType.OFFLINE, sync.state.value)
        assertEquals("1001", sync.event?.eid)
    }
}
