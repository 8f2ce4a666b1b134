package com.prirero.android.models.agenda

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import core.ApiClient

class LoadSlotsCatchAction(
    private val apiClient: ApiClient,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<*, *>
) {

    suspend operator fun invoke(
        fc: FlowCollector<List<BaseAgendaRowInfo>?>,
        exception: Throwable,
    ) {

        // Map hashCode depends on contents, so equal request bodies hit the same cache key.
        val requestHash = bodyWithRequiredParams.hashCode()

        // Without a login, the cache is queried with an empty app id.
        val appId = if (apiClient.isLoggedIn) apiClient.session().appEIDPID else ""
        val reference = AgendaRowsTypeReference()

        // flowOn moves the query and decoding to the IO context. firstOrNull takes only the first
        // distinct cached value and yields null if none arrives, and null is emitted too.
        TypedDecodingFlow(
            upstream = apiClient.cache().dao()
                .query(endpoint, requestHash, appId)
                .distinctUntilChanged().let(::RawSlotsFlow),
            typeRef = reference
        ).flowOn(apiClient.ioContext())
            .firstOrNull()
            .also { fc.emit(it) }
    }
}
