/*
 * Decides whether a chat message was handled by its handle-message script. It returns false when
 * scripting is off, no script info exists, or messaging isn't allowed for the event and person.
 * When the handler's active script path already equals the script's path, it broadcasts the
 * serialized message data and returns true without a request. Otherwise it runs the script request
 * synchronously and reads the result as a JSON Boolean.
 */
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

    if (!ScriptSupport.isEnabled() || jsInfo == null) return false

    val canCall = ServiceLocator.messagingAccess().isAllowed(handler.content.getEventId(),
        handler.content.getPersonId())

    if (!canCall) return false

    if (DisplayMessageHandler.getActiveScriptPath(handler) == jsInfo.path) {
        val jsonData = ObjectMapperFactory.getObjectMapper().writeValueAsString(data)
        val intent = Intent("notify_or_reload_conversation").also {
            it.putExtra("message_info", jsonData)
        }
        ServiceLocator.broadcastManager().broadcast(intent)
        return true
    }

    try {
        val request = DisplayMessageHandler.buildRequest(jsInfo)

        // execute request
        ServiceLocator.httpClient().newCall(request).execute().use { response ->

        val body = response.body
        if(response.isSuccessful && body != null) {
            success = ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), BooleanTypeReference())
        } else {
            // A failed status or a missing body becomes an exception, so the catch below reports
            // it and falls back.
            throw IllegalStateException()
        }
        }


    } catch (e: Throwable) {
        ErrorReporter.report(e,"Unable to handle-message js: ${jsInfo.path}")
        // On any failure, the result is whatever showMessage returns for the data.
        success = DisplayMessageHandler.showMessage(data)
    }

    return success

}
