/*
 * Fetches one badge: it sends a POST through the repository, parses the returned text into a Badge
 * with the shared object mapper, and emits the result to the given collector.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

class BadgeFetchLambda14(
    private val api: EventRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: MutableMap<String, Any>,
    private val additionalHeaders: MutableMap<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<Badge>
) {

    suspend operator fun invoke(collector: FlowCollector<Badge?>) {
        // The reply is cast to String, so any other kind of reply throws ClassCastException before
        // parsing begins.
        val json = api.request(
            method = "POST",
            url = endpoint,
            params = bodyWithRequiredParams,
            headers = additionalHeaders,
            cache = cache
        ) as String

        val value =
            EventRepository.objectMapper().readValue<Badge>(json, typeRef)

        collector.`emit`(value)
    }
}
