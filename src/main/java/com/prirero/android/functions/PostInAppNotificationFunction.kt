/*
 * Handles a request to post an in-app notification. The parsed name and data are first emitted as
 * a PageEvent on the shared page event flow, then sent as an InAppNotificationIntent through
 * LocalBroadcastManager. When the parameters cannot be read, the call ends with no effect.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appreload.intents.InAppNotificationIntent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.ServiceLocator
import common.PageEvent

internal class PostInAppNotificationFunction : UIPrireRoFunction() {

    companion object {
        private const val TAG = "PostInAppNotificationFunction"
    }

    class InAppNotificationParams {
        @get:JsonProperty("name")
        var name: String? = null

        @get:JsonProperty("data")
        var notificationData: LinkedHashMap<String, Any>? = null
    }

    override fun execute(fragment: Fragment) {
        val params = getParameters(InAppNotificationParams::class.java) ?: return
        val name = params.name
        // The page event gets an empty map when data is absent, while the intent receives the data
        // as it is, which may be null.
        val data = params.notificationData

        // Publish the page event, then broadcast the intent that shows the notification
        ServiceLocator.pageEventManager().events.tryEmit(PageEvent(name, data ?: emptyMap()))

        LocalBroadcastManager.getInstance(ServiceLocator.context()).sendBroadcast(InAppNotificationIntent(name, data))
    }
}
