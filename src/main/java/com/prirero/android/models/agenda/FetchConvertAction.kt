package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class FetchConvertAction(
    private val apiClient: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<BaseAgendaRowInfo>>
) {

    /**
     * The response is cast to String, so any other type throws here. Request and conversion errors
     * propagate to the caller.
     */
    suspend operator fun invoke(
        fc: FlowCollector<List<BaseAgendaRowInfo>?>,
    ) {

        (apiClient.request(
            "GET", endpoint,
            additionalHeaders = additionalHeaders,
            cachableResponse = cache
        ) as String).let {
            ApiClient.JsonHelper.mapper().convertValue(it, typeRef)
        }.also { fc.emit(it) }
    }
}
