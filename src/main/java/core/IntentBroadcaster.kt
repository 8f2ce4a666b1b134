package core

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Sends intents to the app's own receivers (local broadcasts). */
class IntentBroadcaster(private val context: Context) {
    fun send(intent: Intent): Boolean = LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    fun sendBroadcast(intent: Intent): Boolean = send(intent)

    fun broadcast(intent: Intent): Boolean = send(intent)

    fun dispatch(intent: Intent): Boolean = send(intent)

    companion object {
        /** The app's one broadcaster (the locator's). */
        @JvmStatic
        fun getInstance(): IntentBroadcaster = o.ServiceLocator.broadcastManager()
    }
}
