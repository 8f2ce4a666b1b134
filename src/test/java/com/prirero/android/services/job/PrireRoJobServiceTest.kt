/*
 * Runs PrireRoJobService directly with job parameters built by reflection, and shows a
 * notification through NotificationHelper. Both tests read what was posted from Robolectric's
 * shadow of the NotificationManager. Each test expects exactly one posted notification, since
 * single() throws on none or several. The second test reads the notification's content intent back
 * through the shadow PendingIntent and checks the extras the notification carries.
 */
package com.prirero.android.services.job

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.Context
import android.os.PersistableBundle
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.MessageInfo
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrireRoJobServiceTest {
    private val notifications = shadowOf(ServiceLocator.context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * JobParameters has no public constructor, so this picks the constructor with 13 parameters
     * and passes job id 1 and the extras, with null, zero or false elsewhere. If none or several
     * constructors have that count, single() throws.
     */
    private fun job(extras: PersistableBundle) = JobParameters::class.java.constructors.single { it.parameterCount == 13 }
        .newInstance(null, null, 1, extras, null, null, 0, false, false, false, null, null, null) as JobParameters

    @Test
    fun aScheduledNotificationJobPostsTheNotification() {
        val extras = PersistableBundle().apply {
            // JOB_KIND carries the enum's int value and selects the notification kind of job.
            putInt("JOB_KIND", JobKindType.NOTIFICATION.value)
            putString("status", "scheduled")
            putString("title", "Keynote")
            putString("subtitle", "Starts in 5 minutes")
            putInt("sound", 1)
            putStringArray("urls", arrayOf("https://example.invalid/session/1"))
        }
        val service = Robolectric.buildService(PrireRoJobService::class.java).create().get()

        // Under the JobService contract, false from onStartJob means the work is already finished,
        // so the notification must be posted during the call.
        assertEquals(false, service.onStartJob(job(extras)))

        val posted = notifications.allNotifications.single()
        assertEquals("Keynote", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Starts in 5 minutes", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("notifications", posted.channelId)
    }

    @Test
    fun aNotificationLeadsToTheActivityWithItsEventAndScript() {
        NotificationHelper.Holder.getInstance().show("chat", MessageInfo("New message", "Hello"),
            AppScriptInfo("chats/open", HashMap<String, Any>()), TargetEventInfo("1001", "p1"))

        // savedIntent is the Intent wrapped in the notification's PendingIntent.
        val intent = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals("com.prirero.android.notification", intent.action)
        assertEquals("1001", intent.getStringExtra("event_id"))
        assertEquals("p1", intent.getStringExtra("person_id"))
        // The script arrives as a Serializable extra and is cast back before its path is read.
        assertEquals("chats/open", (intent.getSerializableExtra("app_script") as AppScriptInfo).path)
    }
}
