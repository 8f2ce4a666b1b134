/*
 * Runs an event's live app scripts once that event becomes active, then removes the push
 * notification that announced them. The listener is handed a NotificationHelper and the push
 * content when it is built. Only the content's eventId and personId are used here, to rebuild the
 * notification id that is passed to cancel.
 */
package o

import android.app.NotificationManager
import android.content.Context
import app.ActiveEventManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent
import java.util.Arrays

class LiveAppScriptListener internal constructor(
    private val helper: NotificationHelper,
    private val content: NotificationContent<LiveAppScriptContent.LiveAppScriptsData>
) : ActiveEventManager.EventCallback {
    override fun onEventActive(event: PrireRoEvent) {
        LiveAppScriptHandler.executeLiveAppScripts(event)
        with(content) {
            // Arrays.hashCode over [eventId, personId] is 31 * (31 + hash(eventId)) +
            // hash(personId), with a null id counting as 0. Swapping the two ids gives a different
            // number, so the posted notification must have used this same order.
            val notificationId = Arrays.hashCode(arrayOf(eventId, personId))
            val notificationManager = ApplicationContextHolder.context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.cancel(notificationId)
        }
    }
}
