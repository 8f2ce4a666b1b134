/*
 * Registers a local broadcast receiver for the action session-starts, then passes an
 * IN_APP_NOTIFICATION push to a freshly created InternalLogHandler service. Once the main looper
 * has run, exactly one intent must have arrived. Its notification name extra must equal the push's
 * notification_name, and its data extra must equal notification_data as a map.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.appreload.BaseAppReloadReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InternalLogHandlerTest {
    @Test
    fun inAppNotificationPushIsBroadcastUnderItsName() {
        val received = mutableListOf<Intent>()
        // The filter action equals the notification_name in the payload below, because the
        // broadcast is expected under that name.
        LocalBroadcastManager.getInstance(ServiceLocator.context()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                received += intent
            }
        }, IntentFilter("session-starts"))

        val service = Robolectric.buildService(InternalLogHandler::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").addData("json_content",
            """{"type":"IN_APP_NOTIFICATION","eid":"1001","pid":"p1",
               "data":{"notification_name":"session-starts","notification_data":{"room":"A"}}}""").build())
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // the intents are counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, received.size)
        assertEquals("session-starts", received[0].getStringExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_NAME))
        assertEquals(mapOf("room" to "A"), received[0].getSerializableExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA))
    }
}
