/*
 * Turns in-app notification content into an InAppNotificationIntent built from the notification's
 * name and data, then broadcasts it. Nothing is returned to the caller.
 */
package o

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationHandler(notificationContent: InAppNotificationContent) : ContentNotificationHandler<InAppNotificationContent.InAppNotificationData>(notificationContent) {
        override fun handle() {
            val data = content.getData()
            val intent = InAppNotificationIntent(data.getNotificationName(), data.getNotificationData())
            ServiceLocator.broadcastManager().broadcast(intent)
        }
    }
