/*
 * Checks that a sync retries an unregistration that failed earlier. The token is registered on a
 * local server and its delete URL is left pending in the token store. After the sync, the server
 * holds no tokens and the store has dropped the pending entry.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrarTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun syncSendsTheUnregistrationsLeftPending() {
        val session = server.store.openSession("1001", "p1")
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        ServiceLocator.eventRepository().event = event
        val pushTokenId = server.store.registerPush("1001", "p1", mapOf("token" to "t1", "device_id" to "d1"))["pushTokenId"] as String
        // An earlier unregistration failed: its URL waits in the store.
        PushTokenStore().onUnregisterFailed("1001_p1", "${server.url}/api/v1/eid/1001/push/$pushTokenId")

        PushTokenRegistrar.sync()

        // Polled, because the test does not take the server's delete to be done when sync returns.
        waitFor { server.store.pushTokens.isEmpty() }
        assertTrue(server.store.pushTokens.isEmpty())
        assertFalse(PushTokenStore().pushTokens.contains("1001_p1"))
    }
}
