/*
 * Saves event 1001/p1, listens for local broadcasts under notify_or_reload_conversation and sends
 * two DISPLAY_MESSAGE pushes through InternalLogHandler.onMessageReceived. The first push, with
 * the handler's own script, must yield one reload broadcast whose message_info mentions m1 and no
 * notification. The second push, with another script, must leave a notification whose text is the
 * message body, plus one ErrorReporter log naming the script and carrying an
 * ArrayIndexOutOfBoundsException. Both pushes share title and body and differ only in notification
 * id and script path.
 */
package o

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * A pushed chat message for the active event runs its handle-message script
 * (ChatMessageHandler.handle through handleMessageScript). The handler's own push script only broadcasts a
 * reload of the conversation and posts nothing; another script stops at the app-script URL builder's
 * guard, and the message is then shown as a notification at once (showMessage), though it names no
 * notification script.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageHandlerTest {
    @Test
    fun pushedMessageBroadcastsAReloadOrRunsItsScriptAndFallsBackToTheNotification() {
        // The pushes below name this eid and pid, so the event is saved first; runBlocking waits
        // until the save has finished.
        runBlocking { ServiceLocator.eventRepository().saveEvent(PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://node")) }
        val reloads = ArrayList<String>()
        LocalBroadcastManager.getInstance(ServiceLocator.context()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                reloads += intent.getStringExtra("message_info")!!
            }
        }, IntentFilter("notify_or_reload_conversation"))
        val manager = shadowOf(ServiceLocator.context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Each call builds a fresh service instance and a payload in which only notification_id
        // and the handle_message_js_info path vary.
        fun push(id: String, script: String) = Robolectric.buildService(InternalLogHandler::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app").addData("json_content", """{"type":"DISPLAY_MESSAGE","eid":"1001","pid":"p1",
                "data":{"notification_id":"$id","message":{"title":"Ada","body":"Hello"},
                "handle_message_js_info":{"path":"$script"}}}""").build())

        push("m1", "chats/handle-new-message-from-push")
        waitFor { reloads.isNotEmpty() }
        assertTrue(reloads.single().contains("m1"))

        push("m2", "chats/mark-received")
        // Notifications are looked up by the String hashCode of the notification id, so push m2 is
        // found under "m2".hashCode().
        waitFor { manager.getNotification("m2".hashCode()) != null }
        assertEquals("Hello", manager.getNotification("m2".hashCode())!!.extras.getString("android.text"))
        val failure = ShadowLog.getLogsForTag("ErrorReporter").single { it.msg.startsWith("Unable to handle-message") }
        assertEquals("Unable to handle-message js: chats/mark-received", failure.msg)
        assertTrue(failure.throwable is ArrayIndexOutOfBoundsException)
        // These last checks confirm that the first push posted no notification and that the second
        // push sent no further reload.
        assertNull(manager.getNotification("m1".hashCode()))
        assertEquals(1, reloads.size)
    }
}
