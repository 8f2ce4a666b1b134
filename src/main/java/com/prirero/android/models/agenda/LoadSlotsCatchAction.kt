/*
 * Looks up a stored response in the database for this endpoint, request hash and app id. It
 * decodes the first value found into agenda rows and emits it, or emits null if the flow ends
 * without a value.
 */
package com.prirero.android.models.agenda

import com.prirero.android.fragments.CompanionTextFlow
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class LoadSlotsCatchAction(
    private val apiClient: EventRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<*, *>
) {

    suspend operator fun invoke(
        fc: FlowCollector<List<BaseAgendaRowInfo>?>,
        exception: Throwable,
    ) {

        // Map hashCode is built from the contents, so bodies with equal entries share one stored
        // row.
        val requestHash = bodyWithRequiredParams.hashCode()

        // If the event is not initialized, or appEIDPID is null, the app id is empty.
        val appId = if (apiClient.isEventInitialized) apiClient.event.appEIDPID ?: "" else ""
        val reference = AgendaRowsTypeReference()

        TypedDecodingFlow(
            upstream = apiClient.db.prireRoDao()
                .observeResponse(endpoint, requestHash, appId)
                .distinctUntilChanged().let(::CompanionTextFlow),
            typeRef = reference
        ).flowOn(apiClient.dispatcher)
            .firstOrNull()
            .also { fc.emit(it) }
    }
}
