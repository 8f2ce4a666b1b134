/*
 * Ends the current call. It detaches listeners, unsubscribes and unpublishes streams, and runs a
 * server app script to stop or leave the call. It then clears the conversation, call and session
 * references and emits an empty participant list and a call-ended signal.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

suspend fun VideoCallManager.sessionTeardown() {
    callState = null
    // With no session, the rest of the cleanup and both flow emissions are skipped.
    val currentSession = sessionOf()
        ?: return

    subscriberCallbacks.clear()
    publisherCallbacks.clear()

    currentSession.setSignalListener(null)
    currentSession.setSessionListener(null)

    subscribers.value.forEach {
        it.onPause()
        it.setSubscriberListener(null)
        currentSession.unsubscribe(it)
    }

    participantsFlow.value.clear()

    publisherFlow.value?.let {
        it.onPause()
        currentSession.unpublish(it)
    }

    if(!conversationId().isNullOrEmpty()){
        val params: Map<String, String> = mapOf(
            "conversation_id" to (conversationId() ?: "")
        )

        // Stop the call when no participants remain, otherwise only leave it
        val scriptName = if(participantIdsFlow.value.isEmpty()) "chats/stop-video-call" else "chats/part-video-call"
        appScriptsExecutor().executeAppScript(scriptName, params)
    }

    // This is cleared only after the app script above has read the conversation id.
    setConversationId(null)
    setCallRef(null)

    session = null

    participantIdsFlow.emit(emptyList())
    callEndedFlow.emit(null)
}
