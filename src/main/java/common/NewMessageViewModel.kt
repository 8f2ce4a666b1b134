/*
 * Runs a two-step send on the view model's scope and reports progress through three LiveData
 * streams. Dispatching is set before any work starts. Then either dispatched fires once both app
 * scripts finish, or errors gets the first exception. The conversation id from the first script
 * feeds the second, so the two calls must run in this order.
 */
package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import o.ServiceLocator

/**
 * Sends a new message: opens the conversation with the chosen participants
 * ("actions/open-new-message"), then sends the text into it ("chats/send-message").
 */
class NewMessageViewModel(
    private val navDoc: MessageNavDoc?,
    private val appScripts: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
) : ViewModel() {

    private val _errors = MutableLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors

    private val _dispatching = MutableLiveData<Unit>()
    val dispatching: LiveData<Unit> = _dispatching

    private val _dispatched = MutableLiveData<Unit>()
    val dispatched: LiveData<Unit> = _dispatched

    /** [participants]: pid to name of everyone in the conversation, the user included. */
    fun sendMessage(text: String, participants: Map<String, String>) {
        _dispatching.value = Unit
        viewModelScope.launch {
            try {
                // Each script's error handler rethrows, so a failure reaches the catch below.
                // first() takes the first result and stops collecting, and an empty flow throws
                // there too.
                val opened = appScripts.executeAppScriptFlow<Map<String, Any?>>(
                    AppScriptInfo("actions/open-new-message", mapOf("recipients" to participants.keys.toList())), null,
                ) { throw it }.first()
                // The id comes from the "conversation" map of the result. If that entry is missing
                // or is not a map, the id becomes an empty string and the send still runs with it.
                val conversationId = (opened["conversation"] as? Map<*, *>)?.get("id")?.toString().orEmpty()
                appScripts.executeAppScriptFlow<Map<String, Any?>>(
                    AppScriptInfo("chats/send-message", mapOf("conversation_id" to conversationId, "text" to text)), null,
                ) { throw it }.first()
                _dispatched.value = Unit
            } catch (e: Exception) {
                // viewModelScope runs on the main dispatcher, so the value is set directly rather
                // than posted.
                _errors.value = e
            }
        }
    }

    /**
     * Lets the screen build the view model with its nav doc. The unchecked cast holds only when
     * modelClass is NewMessageViewModel.
     */
    class Factory(private val navDoc: MessageNavDoc?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = NewMessageViewModel(navDoc) as T
    }
}
