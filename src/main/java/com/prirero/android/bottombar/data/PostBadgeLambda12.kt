package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository
import com.prirero.android.models.result.NetworkResult

class PostBadgeLambda12(
    private val api: EventRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: MutableMap<String, Any>,
    private val additionalHeaders: MutableMap<String, String>,
    private val cache: Boolean
) {

    // Sends the request and emits the badge it answers; failures reach the caller.
    suspend operator fun invoke(collector: FlowCollector<Badge>) {
        try {
            val json = api.request(
                method = "POST",
                url = endpoint,
                params = bodyWithRequiredParams,
                headers = additionalHeaders,
                cache = cache
            ) as String
            collector.emit(EventRepository.objectMapper().readValue(json, BadgeTypeRef13()))
        } catch (e: Exception) {
            // The converted outcome is not emitted; the exception is rethrown so the caller
            // sees the failure.
            NetworkResult.Error(e)
            throw e
        }
    }

}
