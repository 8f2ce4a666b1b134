/*
 * Posts a notification through NotificationHelper and reads it back from the shadow
 * NotificationManager. The saved intent of its content PendingIntent is the tap's intent. The test
 * then creates PrireRoActivity from that intent and waits for the onSelect script's run to log an
 * ArrayIndexOutOfBoundsException with the executor's message. The LogRegistry tree is added before
 * the activity starts so that the log entry is caught.
 */
package com.prirero.android.helpers

import android.app.NotificationManager
import android.content.Context
import app.LogRegistry
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.MessageInfo
import com.prirero.android.waitFor
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A notification posted for an event opens PrireRoActivity with the message's onSelect script; the
 * activity runs it for that event (the open one here), up to the app-script URL builder's guard.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    @Test
    fun tappingTheNotificationRunsItsScriptForItsEvent() {
        // The open event is the TargetEventInfo's, so the script runs for the event already open.
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://node")
        val errors = ArrayList<String>()
        // Records only the messages logged with an ArrayIndexOutOfBoundsException.
        val tree = object : LogRegistry.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (t is ArrayIndexOutOfBoundsException) errors.add(message)
            }
        }
        LogRegistry.addTree(tree)

        NotificationHelper.getInstance().show("chat-9", MessageInfo("Ada", "Hello"),
            AppScriptInfo("chats/open", hashMapOf<String, Any>("id" to "9")), TargetEventInfo("1001", "p1"))
        val manager = ServiceLocator.context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id is the tag's hashCode, so the same tag reads it back.
        val notification = shadowOf(manager).getNotification("chat-9".hashCode())
        assertEquals("notifications", notification.channelId)
        // The shadow PendingIntent keeps the intent a tap would deliver.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.prirero.android.notification", intent.action)

        // Created, not started: the landing screen's guard runs on resume.
        Robolectric.buildActivity(PrireRoActivity::class.java, intent).create()
        // The script runs asynchronously after creation, so the log entry is waited for.
        waitFor { errors.isNotEmpty() }
        LogRegistry.removeTree(tree)
        assertEquals("AppScriptsExecutor - executeAppScriptFlow", errors.single())
    }
}
