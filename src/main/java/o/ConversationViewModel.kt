package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The state of one open conversation: sends replies through the "chats/send-message" app script,
 * tells the screen when a message is on its way, sent or failed, and whether the conversation's
 * video call can be joined.
 */
class ConversationViewModel(
    private val navDoc: MessageNavDoc,
    val conversationId: String,
    val repository: EventRepository = ServiceLocator.eventRepository(),
    private val appScripts: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
) : ViewModel() {

    /** What the join button of a call row runs. */
    fun interface Action {
        fun execute()
    }

    private val _sendErrors = MutableLiveData<Throwable>()
    val sendErrors: LiveData<Throwable> = _sendErrors

    private val _dispatchingMessage = MutableLiveData<Map<String, Any?>>()
    val dispatchingMessage: LiveData<Map<String, Any?>> = _dispatchingMessage

    private val _messageReceived = MutableLiveData<Map<String, Any?>>()
    val messageReceived: LiveData<Map<String, Any?>> = _messageReceived

    private val _videoCallRequested = MutableLiveData<Unit>()
    val videoCallRequested: LiveData<Unit> = _videoCallRequested

    /** Whether the conversation's call is live, so a call-start row offers to join it. */
    var canJoinCall: Boolean = false
        private set

    val joinCall = Action { _videoCallRequested.value = Unit }

    /** The user's name as shown to the others in a call. */
    val displayName: String
        get() = repository.event.user["name"] as? String ?: ""

    /**
     * Shows the message at once as sending, then sends it; a success reloads the conversation, a
     * failure is shown as an error.
     */
    fun sendMessage(text: String, participants: Map<String, String>, previousMessageId: String) {
        val message = mapOf(
            "id" to UUID.randomUUID().toString(),
            "conversation_id" to conversationId,
            "from" to repository.event.pid,
            "text" to text,
            "sentAt" to Instant.now().toString(),
        )
        _dispatchingMessage.value = message
        val script = AppScriptInfo(
            "chats/send-message",
            mapOf(
                "conversation_id" to conversationId,
                "text" to text,
                "participants" to participants,
                "previous_message_id" to previousMessageId,
            ),
        )
        viewModelScope.launch {
            try {
                appScripts.executeAppScriptFlow<Map<String, Any?>>(script, null) { throw it }
                    .collect { _messageReceived.value = it }
            } catch (e: Exception) {
                _sendErrors.value = e
            }
        }
    }

    /** Reads whether the conversation's call is live, then calls [onUpdated]. */
    fun updateCallState(onUpdated: () -> Unit) {
        viewModelScope.launch {
            try {
                val event = repository.event
                val status = repository.request(
                    "GET", "${event.nodeUrl}/api/v1/eid/${event.eid}/video-calls/$conversationId/status",
                    headers = emptyMap(), cache = false,
                )
                canJoinCall = status != null && jacksonObjectMapper().readTree(status).path("is_live").asBoolean()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
            onUpdated()
        }
    }

    override fun onCleared() {
        if (openConversationId == conversationId) openConversationId = null
        super.onCleared()
    }

    class Factory(private val navDoc: MessageNavDoc, private val conversationId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ConversationViewModel(navDoc, conversationId) as T
    }

    companion object {
        /** The conversation on screen, if any. */
        @JvmStatic
        var openConversationId: String? = null
            private set

        @JvmStatic
        fun onConversationOpened(viewModel: ConversationViewModel) {
            openConversationId = viewModel.conversationId
        }
    }
}
