/*
 * Receives Firebase Cloud Messaging pushes and hands each non-empty data payload to a PushAction
 * handler. The data map is copied into a Bundle. If the Bundle carries "json_content",
 * PushAction.reader parses that string, and the parsed content's notificationType picks a typed
 * handler. Payloads without it go to the Telemetry handler. A new token triggers a device status
 * document update.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import app.AppLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.models.DeviceStatus
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent

public class InternalLogHandler : FirebaseMessagingService() {
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLog.log("FCM message received " + remoteMessage.data)
        // Check if message contains a data payload.
        if (remoteMessage.data.isEmpty()) return

        // Copies every data entry as a string so the Bundle-based handlers (Telemetry and the
        // fallback) see the same key/value pairs.
        var bundle = Bundle()
        for ((key, value) in remoteMessage.data) {
            bundle.putString(key, value)
        }

        // parse the "json_content"
        val jsonContent = bundle.getString("json_content")

        // messages without "json_content"
        if (jsonContent == null) {
            PushAction.Telemetry(bundle).handle()
            return
        }

        // The casts below assume parse returns the content subclass that matches notificationType;
        // a mismatch throws ClassCastException.
        val content = PushAction.reader.parse(jsonContent)

        // Any type without its own branch falls back to the handler that takes the raw Bundle.
        when (content.notificationType) {
            NotificationType.LIVE_APP_SCRIPT -> PushAction.LiveAppScript(content as LiveAppScriptContent).handle()
            NotificationType.EVENT_REMOVED -> PushAction.EventRemoval(content as EventRemovalContent).handle()
            NotificationType.DISPLAY_MESSAGE -> PushAction.DisplayMessage(content as DisplayMessageContent).handle()
            NotificationType.IN_APP_NOTIFICATION -> PushAction.InAppNotification(content as InAppNotificationContent).handle()
            else -> PushAction.Bundle(bundle).handle()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Runs after super.onNewToken, so the device status update follows the superclass's token
        // handling.
        DeviceStatus.updateDeviceStatusDocument()
        AppLog.log("FCM token received")
    }

    /**
     * This override and the three that follow only delegate to super and leave the behaviour
     * unchanged.
     */
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }
}
