/*
 * Handles incoming push payloads, each handler through handle(). NotificationHandler's no-argument
 * constructor takes the event repository and application scope from ServiceLocator, and the class
 * adds a coroutine exception handler that logs failures. parseContent turns raw JSON into
 * NotificationContent. FunctionNotificationHandler dispatches one intent per event name in the
 * bundle, and UnknownNotificationHandler only logs the bundle. ChatMessageHandler launches a
 * coroutine that checks the message data and its event, runs the message script on its dispatcher,
 * and notifies the user only when the script reports it did not handle the message. Its companion
 * builds POST requests for app scripts on the current event's node.
 */
package o

import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.SystemClock
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

abstract class NotificationHandler private constructor(
    val eventRepository: EventRepository,
    val scope: CoroutineScope,
) {
    /**
     * Handlers pass this to launch, so an exception that escapes a launched coroutine is logged
     * through AppLogger.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.error(exception)
        }
    }

    /**
     * Dependencies are read from ServiceLocator when the handler is built, so ServiceLocator must
     * be ready before any handler is created.
     */
    constructor() : this(ServiceLocator.eventRepository(), ServiceLocator.applicationScope)

    abstract fun handle()

    companion object {
        // Jackson's parse and mapping errors are IOException subclasses, so malformed JSON yields
        // UndefinedNotificationContent and is never null. Other runtime exceptions still
        // propagate.
        fun parseContent(rawContent: String) : NotificationContent<*> {
            return try {
                ObjectMapperFactory.getObjectMapper().readValue<NotificationContent<*>>(rawContent, NotificationContent::class.java)
            } catch (e: IOException) {
                AppLogger.error(e, "Unable to read json data.")
                UndefinedNotificationContent()
            }
        }
    }
}

class NotificationSingleton private constructor() {
    object Holder {
        /**
         * Created once, when the Holder object is first initialized.
         */
        private val instance = NotificationSingleton()

        @JvmStatic
        fun getInstance(): NotificationSingleton = instance
    }
}

class FunctionNotificationHandler constructor(
    private val bundle: Bundle,
) : NotificationHandler() {
    init {
        NotificationHelper.getInstance()
    }
    override fun handle() {
        val objectMapper = ObjectMapperFactory.getObjectMapper()
        // "events" may hold a JSON array or a single name. For example, ["a","b"] gives two
        // entries, while a plain a fails to parse and is kept whole as one entry. If the key is
        // absent, nothing is dispatched.
        val events = bundle.getString("events")
        val trackedEvents = mutableListOf<String>()
        if (events != null) {
            try {
                val eventList = objectMapper.readValue(events, List::class.java)
                trackedEvents.addAll(eventList as Collection<String>)
            } catch (e: Exception) {
                trackedEvents.add(events)
            }
        }
        trackedEvents.forEach {
            val values = RenderValues()
            try {
                // Each entry gets a fresh RenderValues, so values resolved for one event do not
                // reach the next.
                val event = TargetResolver.resolve(it, values)
                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                intent.putExtra("target", event)
                ServiceLocator.intentDispatcher().dispatch(intent)
            } catch (e: Exception) {
                // Failures are logged and the next event is tried
                AppLogger.error(e, "Unable to dispatch function event: $it")
            }
        }
        bundle.getString("notification")
        try {
            val newNotification = objectMapper.readValue(bundle.getString("payload"), MutableMap::class.java)
            newNotification["flushrepl"]
            newNotification["type"]
            newNotification["eid"]
            newNotification["pid"]
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

}

class UnknownNotificationHandler private constructor(
    bundle: Bundle,
    private val notification: String,
): NotificationHandler() {
    /**
     * The bundle's toString is captured as the text to log, and the bundle itself is not kept.
     */
    constructor(bundle: Bundle) : this(bundle, notification = bundle.toString())
    override fun handle() {
        AppLogger.warn("Unknown notification type. GCM data: $notification")
    }
}

class ChatMessageHandler private constructor(
    content: DisplayMessageContent,
    val dispatcher: CoroutineDispatcher,
) : ContentNotificationHandler<DisplayMessageContent.MessageData>(content) {
    private val path: String = "chats/handle-new-message-from-push"

    /**
     * Public construction always uses Dispatchers.IO. Only the private constructor accepts another
     * dispatcher.
     */
    constructor(content: DisplayMessageContent) : this(content, Dispatchers.IO)

    override fun handle() {
        // If handleNewMessage throws, whether from require or a missing event, the coroutine stops
        // before the script runs. The exception then goes to exceptionHandler, and no notification
        // is shown.
        scope.launch(exceptionHandler) {
            handleNewMessage()
            logReceived()
            // The script runs on dispatcher, and the coroutine waits for its result. Only a false
            // result leads to notifyUser.
            val handled = withContext(dispatcher) {
                handleMessageScript(this@ChatMessageHandler)
            }
            if (!handled) {
                notifyUser()
            }
        }
    }

    private suspend fun assertEventExists(
        eid: String,
        pid: String,
    ) {
        // findEvent suspends. A null result means no matching event, and it is turned into a
        // RuntimeException.
        eventRepository.findEvent(eid, pid)
            ?: throw RuntimeException("No event found for given eid/pid: $eid/$pid")
    }

    fun notifyUser() {
        val data = content.data
        // Passes the whole content, whereas showMessage passes null in that slot.
        NotificationHelper.getInstance()
            .showMessageNotification(data.notificationId, data.message, data.notificationJsInfo, content)
    }

    private fun logReceived() {
        AppLogger.debug("Recieved message for: ${content.eventId} / ${content.personId}, id: ${content.data.notificationId}")
    }

    private suspend fun handleNewMessage() {
        val messageData = content.data
            ?: throw IllegalArgumentException("Got app scripts push without the data: $content")
        val eid = content.eventId
        val pid = content.personId

        // Either the notification data or the message handler script must be present
        val hasMissingData = hasMissingData(messageData)
        val hasMissingJsData = messageData.handleMessageJsInfo == null
        // Example cases: with message and notificationJsInfo both set, this passes even when
        // handleMessageJsInfo is null. With message null but handleMessageJsInfo set, it also
        // passes. When both are missing, or when eid or pid is null, require throws
        // IllegalArgumentException.
        require(eid != null && pid != null && (!hasMissingData || !hasMissingJsData)) {
            "Malformed push app scripts data: $content"
        }
        assertEventExists(eid, pid)
    }

    companion object {
        @JvmStatic
        fun buildAppScriptRequest(info: AppScriptInfo): Request {
            // The node URL and eid come from the repository's current event, not from any push
            // content.
            val event = ServiceLocator.eventRepository().currentEvent
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val path = info.path
            // The URL builder class is resolved at runtime and its method is looked up by name
            val url = try {
                val length = PointF.length(0.0f, 0.0f)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val uptime = SystemClock.elapsedRealtime()
                (EncryptedClasses.load(
                    (50109 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar(),
                    1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                    (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 31
                ) as Class<*>)
                    .getMethod("write", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, path) as String
            } catch (e: Throwable) {
                // Reflection wraps the invoked method's failure in an exception whose cause is the
                // original, so rethrowing the cause surfaces the builder's own error. A failure
                // without a cause, such as a missing method, is rethrown as is.
                throw e.cause ?: e
            }
            val repository = ServiceLocator.eventRepository()
            val params = info.params
            // Null params become an empty map before addDefaultParams, so the body always holds at
            // least the defaults.
            val requestParams = repository.addDefaultParams(params ?: emptyMap())
            // The body is the JSON text of the parameters. toRequestBody is called without a media
            // type.
            val body = ObjectMapperFactory.getObjectMapper().writeValueAsString(requestParams).toRequestBody()
            return Request.Builder().url(url).post(body).build()
        }

        /** The path of the script that [handler] itself runs for pushed messages. */
        @JvmStatic
        fun getActiveScriptPath(handler: ChatMessageHandler): String = handler.path

        /** The request that calls the app script [info] on the open event's node. */
        @JvmStatic
        fun buildRequest(info: AppScriptInfo): Request = buildAppScriptRequest(info)

        /** Shows the message as a notification at once; false when it has no message to show. */
        @JvmStatic
        fun showMessage(messageData: DisplayMessageContent.MessageData): Boolean {
            // A null message returns false and shows nothing.
            val message = messageData.message ?: return false
            NotificationHelper.getInstance().show(messageData.notificationId, message, messageData.notificationJsInfo, null)
            return true
        }

        @JvmStatic
        fun hasMissingData(messageData: DisplayMessageContent.MessageData): Boolean {
            // True when either field is null. For example, a message of "hi" with a null
            // notificationJsInfo counts as missing.
            return messageData.notificationJsInfo == null || messageData.message == null
        }
    }
}
