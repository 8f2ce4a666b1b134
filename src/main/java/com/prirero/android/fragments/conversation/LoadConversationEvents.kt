/*
 * Emits the first decoded event list cached for a conversation, or null, to this collector.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.EventRepository

internal suspend fun FlowCollector<List<Map<String, Any>>?>.loadConversationEvents(log: EventRepository, conversationId: String, options: Map<String, *>) {
    // The current event is set late; an empty id is used until it is.
    val appEIDPID = try {
        log.currentEvent.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // Null responses are skipped, so this waits for the first JSON; null is emitted only if the
    // source ends without one. The cache key uses options.hashCode(), so equal maps match.
    emit(
        DecodedJsonFlow(
            CompanionReadFlow(
                log.db.prireRoDao().observeResponse(
                    conversationId,
                    options.hashCode(),
                    appEIDPID
                ).distinctUntilChanged()
            ),
            ConversationListTypeReference()
        ).flowOn(log.dispatcher).firstOrNull()
    )
}
