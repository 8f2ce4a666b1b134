package com.prirero.android.helpers

import android.app.NotificationManager
import android.content.Context
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.MessageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    @Test
    fun showPostsANotificationThatOpensTheEvent() {
        NotificationHelper.getInstance().show("chat-1", MessageInfo("New message", "Hello"), null, TargetEventInfo("1001", "p1"))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("New message", shadowOf(posted[0]).contentTitle)
        val intent = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals("com.prirero.android.notification", intent.action)
        assertEquals("1001", intent.getStringExtra("event_id"))
        assertEquals("p1", intent.getStringExtra("person_id"))
        // The same tag replaces the notification.
        NotificationHelper.getInstance().show("chat-1", MessageInfo("New message", "Again"), null, null)
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }
}
