/*
 * Checks ActiveEventManager against an event saved through the repository. hasEvent must match
 * both eid and pid. Adding a listener for an event that is already saved calls onEventActive at
 * once, with that same instance, and leaves the listener list empty.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveEventManagerTest {
    @Test
    fun knowsTheActiveEventAndCallsItsListenersAtOnce() = runBlocking {
        val repository = ServiceLocator.eventRepository()
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://node")
        repository.saveEvent(event)
        val manager = ActiveEventManager(repository)

        assertTrue(manager.hasEvent("1001", "p1"))
        assertFalse(manager.hasEvent("1001", "p2"))

        var activated: PrireRoEvent? = null
        manager.addListener(event, object : ActiveEventManager.EventCallback {
            override fun onEventActive(event: PrireRoEvent) {
                activated = event
            }
        })
        // The === check is identity: the callback receives the saved object itself. The empty list
        // shows the listener was never queued.
        assertTrue(activated === event)
        assertTrue(manager.listeners.isEmpty())
    }
}
