package o

import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent
import kotlinx.coroutines.launch

/** What a received push does, by its kind: handle() hands it to its handler. */
sealed class PushAction {
    abstract fun handle()

    /** A push without "json_content": the app functions named in its "events". */
    class Telemetry(private val bundle: android.os.Bundle) : PushAction() {
        override fun handle() = FunctionNotificationHandler(bundle).handle()
    }

    /** A push whose content type the app does not know. */
    class Bundle(private val bundle: android.os.Bundle) : PushAction() {
        override fun handle() = UnknownNotificationHandler(bundle).handle()
    }

    class DisplayMessage(private val content: DisplayMessageContent) : PushAction() {
        override fun handle() = ChatMessageHandler(content).handle()
    }

    class InAppNotification(private val content: InAppNotificationContent) : PushAction() {
        override fun handle() = InAppNotificationHandler(content).handle()
    }

    /**
     * Keeps the pushed app scripts for their event (eid/pid); LiveAppScriptListener runs them when that
     * event is, or becomes, the active one.
     */
    class LiveAppScript(private val content: LiveAppScriptContent) : PushAction() {
        override fun handle() {
            LiveAppScriptHandler.keep(content)
            ServiceLocator.activeEventManager()
                .addListener(content.eventId, content.personId, LiveAppScriptListener(NotificationHelper.getInstance(), content))
        }
    }

    /** Removes the stored event eid/pid. */
    class EventRemoval(private val content: EventRemovalContent) : PushAction() {
        override fun handle() {
            val repository = ServiceLocator.eventRepository()
            ServiceLocator.applicationScope.launch {
                repository.findEvent(content.eventId, content.personId)?.let { repository.deleteEvent(it) }
            }
        }
    }

    companion object {
        /** Reads a push's "json_content". */
        val reader = Reader

        object Reader {
            fun parse(json: String): NotificationContent<*> = NotificationHandler.parseContent(json)
        }
    }
}
