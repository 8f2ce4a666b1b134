/*
 * Saves event 1002/p2 while 1001/p1 is the open event, posts a notification for the pushed event
 * and sends a LIVE_APP_SCRIPT push for it. While the other event is open, the push must only
 * register an ActiveEventManager listener and store one script under the pair, with the
 * notification still posted. After RumUpdateContext.registerEvent(pushed), the script run is
 * expected to log one message carrying an ArrayIndexOutOfBoundsException. The notification must
 * then be gone and the stored scripts cleared.
 */
package o

import android.app.NotificationManager
import android.content.Context
import app.LogRegistry
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.waitFor
import java.util.Arrays
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A live app-script push for a stored event that is not the open one waits (ActiveEventManager);
 * when the app switches to that event, LiveAppScriptListener runs its scripts (they stop at the app-script
 * URL builder's guard) and takes the event's notification off.
 */
@RunWith(RobolectricTestRunner::class)
class LiveAppScriptListenerTest {
    @Test
    fun livePushWaitsForItsEventAndRunsWhenTheAppSwitchesToIt() {
        val repository = ServiceLocator.eventRepository()
        val pushed = PrireRoEvent(eid = "1002", pid = "p2", appEIDPID = "1002_p2", nodeUrl = "http://node")
        runBlocking { repository.saveEvent(pushed) }
        repository.event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://node")
        val errors = ArrayList<String>()
        // Keeps only messages logged with an ArrayIndexOutOfBoundsException; the tree is removed
        // again once the wait below ends.
        val tree = object : LogRegistry.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (t is ArrayIndexOutOfBoundsException) errors.add(message)
            }
        }
        LogRegistry.addTree(tree)
        val manager = ServiceLocator.context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the Arrays.hashCode of eid and pid, the notification expected to be cleared
        // for 1002/p2.
        val notificationId = Arrays.hashCode(arrayOf("1002", "p2"))
        manager.notify(notificationId, NotificationHelper.createBuilder(NotificationHelper.Priority.DEFAULT, "Live", "now", null).build())

        Robolectric.buildService(InternalLogHandler::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app").addData("json_content", """{"type":"LIVE_APP_SCRIPT","eid":"1002","pid":"p2",
                "data":{"app_scripts":[{"path":"live/poll","params":{"id":"7"}}]}}""").build())
        // A listener keyed by eid 1002 shows that the push is being held for that event.
        waitFor { ServiceLocator.activeEventManager().listeners.keys.any { it.eid == "1002" } }
        assertNotNull(shadowOf(manager).getNotification(notificationId))
        assertEquals(1, LiveAppScriptHandler.scripts["1002" to "p2"]?.size)

        // Registering the pushed event releases the held push and runs its script.
        RumUpdateContext.registerEvent(pushed)
        waitFor { errors.isNotEmpty() }
        LogRegistry.removeTree(tree)
        assertNull(shadowOf(manager).getNotification(notificationId))
        assertTrue(LiveAppScriptHandler.scripts.isEmpty())
        assertEquals("AppScriptsExecutor - executeAppScriptFlow", errors.single())
    }
}
