/*
 * Loads one ConversationDetails value for an id and emits it, or null, to the given collector. The
 * DAO's observed response is deduplicated and wrapped in conversationFlow. It is then decoded from
 * JSON by conversationDecodingFlow on the repository dispatcher. Only its first element is taken,
 * so the observation stops after one value.
 */
package app

import com.prirero.android.fragments.conversation.CompanionReadFlow as conversationFlow
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.EventRepository
import app.ConversationDetailsType as conversationReference
import app.DecodingFlow as conversationDecodingFlow

suspend fun EventRepository.loadConversationDetails(
    flowCollector: FlowCollector<MessageNavDoc.ConversationDetails?>, id: String
) {
    loadConversation(flowCollector, id)
}

private suspend fun EventRepository.loadConversation(flowCollector: FlowCollector<MessageNavDoc.ConversationDetails?>, id: String?) {
    // An event that has not been set yet gives an empty app EID/PID
    val eventPid = try {
        event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val type = conversationReference()
    // distinctUntilChanged drops consecutive equal responses, so re-emissions of an unchanged row
    // are not decoded again.
    val observeSuspend = db.prireRoDao().observeResponse(id, 0, eventPid).distinctUntilChanged()
    // firstOrNull cancels upstream after one element; an upstream that completes empty makes the
    // collector receive null.
    conversationDecodingFlow(conversationFlow(observeSuspend), type).flowOn(dispatcher).firstOrNull().let {
        flowCollector.emit(it)
    }
}
