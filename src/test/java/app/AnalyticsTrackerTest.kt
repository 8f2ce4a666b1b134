/*
 * Drives the shared AnalyticsTracker through the repository's current event. The event's user map
 * sets the opt-out flag, and its config's analytics eventsPath is where the local EventServer
 * collects what gets sent.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    /**
     * Each call replaces the repository's event, so the tracker reads do_not_track from whichever
     * event was set last.
     */
    private fun useEvent(doNotTrack: Boolean) {
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url,
            user = mapOf("do_not_track" to doNotTrack),
            config = mapOf("analytics" to mapOf("eventsPath" to "/api/v1/eid/1001/log/analytics/events"))
        )
    }

    @Test
    fun sendsEventsToTheWriterUnlessThePersonOptedOut() {
        val tracker = AnalyticsTracker.getInstance()

        useEvent(doNotTrack = true)
        // With do_not_track true, addEvent returns false for both calls, so neither event should
        // reach the server.
        assertFalse(tracker.addEvent(PrireRoAnalyticsEvent("view", "s1", "session")))
        assertFalse(tracker.addEvent(PrireRoAnalyticsEvent("", "s1", "session")))

        useEvent(doNotTrack = false)
        assertTrue(tracker.addEvent(PrireRoAnalyticsEvent("view", "s2", "session")))
        waitFor { server.store.analytics.isNotEmpty() }
        // Sleeping for the full jitter lets any later send arrive before counting. A size of 1
        // then shows that only the s2 event was stored, and nothing from the opted-out calls.
        Thread.sleep(PrireRoAnalyticsEvent.MAX_JITTER_MS)
        assertEquals(1, server.store.analytics.size)
        assertEquals("view", server.store.analytics.single()["name"])
    }
}
