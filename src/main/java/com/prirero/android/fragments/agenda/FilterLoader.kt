/*
 * Looks up the stored response for the same endpoint, request body and event, then emits its first
 * decoded value. The DAO flow is deduplicated, reduced to its JSON text by ReadStringFlow, parsed
 * by JsonValueFlow, and run on the repository's dispatcher.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class FilterLoader(
    private val client: EventRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, String>
) {

    // On failure, emits the first stored response for this request (or null), ignoring the error.
    suspend operator fun invoke(collector: FlowCollector<List<FilterCategory>?>, error: Throwable) {
        val key: String = endpoint
        // The cache row is found by the map's hashCode, so two equal maps select the same stored
        // entry.
        val hashCode: Int = bodyWithRequiredParams.hashCode()
        // apiID is the current event's appEIDPID, or an empty string when no event is set.
        val apiID: String? = when {
            client.currentEvent != null -> when (val currentEvent = client.currentEvent) {
                null -> throw UninitializedPropertyAccessException("")
                else -> currentEvent.appEIDPID
            }
            else -> ""
        }
        val typeRef: TypeReference<List<FilterCategory>> =
            FilterCategoryListTypeRef()
        val flow: Flow<List<FilterCategory>?> = client.db.prireRoDao()
            .observeResponse(key, hashCode, apiID)
            .distinctUntilChanged()
            .let { stringFlow -> ReadStringFlow(stringFlow) }
            .let { stringFlow -> JsonValueFlow(stringFlow, typeRef) }
            .flowOn(client.dispatcher)
        // firstOrNull takes one value and stops collecting the DAO flow.
        collector.emit(flow.firstOrNull())
    }
}
