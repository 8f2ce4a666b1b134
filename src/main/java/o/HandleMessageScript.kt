package o

import android.content.Intent

import com.prirero.android.utils.ObjectMapperFactory
import o.ChatMessageHandler as DisplayMessageHandler
import o.EnabledFlag as ScriptSupport

// Runs the message's handle-message script; returns whether the message was handled.
suspend fun handleMessageScript(handler: DisplayMessageHandler) : Boolean {
    var success = true
    val data = handler.content.getData()
    val jsInfo = data.getHandleMessageJsInfo()

    // False tells the caller the script did not handle the message.
    if (!ScriptSupport.isEnabled() || jsInfo == null) return false

    val canCall = ServiceLocator.activeEventManager().hasEvent(handler.content.getEventId(),
        handler.content.getPersonId())

    if (!canCall) return false

    // The handler's own push script is not called: a reload of the conversation is broadcast instead.
    if (handler.path == jsInfo.path) {
        val jsonData = ObjectMapperFactory.getObjectMapper().writeValueAsString(data)
        val intent = Intent("notify_or_reload_conversation").also {
            it.putExtra("message_info", jsonData)
        }
        ServiceLocator.broadcastManager().broadcast(intent)
        return true
    }

    try {
        val request = DisplayMessageHandler.buildAppScriptRequest(jsInfo)

        // execute request
        val response = ServiceLocator.httpClient().newCall(request).execute()

        val body = response.body
        if(response.isSuccessful && body != null) {
            // The response body must be a JSON boolean, or parsing throws.
            success = ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), BooleanTypeReference())
        } else {
            // Throwing sends failed or empty responses to the same fallback as errors.
            throw IllegalStateException()
        }


    } catch (e: Throwable) {
        ErrorReporter.report(e,"Unable to handle-message js: ${jsInfo.path}")
        // On any failure the message counts as handled only when it has nothing to show; otherwise
        // the caller shows it as a notification.
        success = DisplayMessageHandler.hasMissingData(data)
    }

    return success

}
