/*
 * Checks the analytics tracker against a local event server: a tracked event is posted to the node
 * with platform android, an event whose node cannot be reached is stored offline flagged
 * offline_event, and syncing that key sends it and empties the store.
 */
package analytics

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrireRoEventTrackerTest {
    /**
     * Starts the local server and points the app at it; it is stopped after each test.
     */
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    private fun useEvent(nodeUrl: String) {
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = nodeUrl,
            config = mapOf("analytics" to mapOf("eventsPath" to "/api/v1/eid/1001/log/analytics/events"))
        )
    }

    @Test
    fun postsEventsToTheNodeAndKeepsThoseItCannotSendForLater() = runBlocking {
        // The cast fails unless the locator's analytics writer is this tracker.
        val tracker = ServiceLocator.getAnalyticsWriter() as PrireRoEventTracker

        useEvent(server.url)
        assertTrue(tracker.track(PrireRoAnalyticsEvent("view", "offline_home", "nav")))
        waitFor { server.store.analytics.isNotEmpty() }
        val sent = server.store.analytics.single()
        assertEquals("view", sent["name"])
        assertEquals("android", sent["platform"])

        // An unknown host: the event is stored, then sent with the next sync.
        useEvent("http://node.invalid")
        assertTrue(tracker.track(PrireRoAnalyticsEvent("view", "s1", "session")))
        val store = ServiceLocator.offlineEventStore()
        // Polls until the failed send leaves a record under the event's appEIDPID key.
        waitFor { runBlocking { store.getRecords("1001_p1").isNotEmpty() } }
        assertEquals(true, store.getRecords("1001_p1").single()["offline_event"])

        useEvent(server.url)
        tracker.syncOfflineEvents("1001_p1")
        // Two: the first event plus the synced offline one.
        assertEquals(2, server.store.analytics.size)
        assertTrue(store.getRecords("1001_p1").isEmpty())
    }
}
