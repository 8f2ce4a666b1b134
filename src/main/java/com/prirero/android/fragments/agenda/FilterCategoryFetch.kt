/*
 * Sends a POST through the repository, parses the returned JSON into filter categories with the
 * shared object mapper, and emits that list once to the collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class FilterCategoryFetch(
    private val client: EventRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, String>,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<FilterCategory>>
) {

    suspend operator fun invoke(collector: FlowCollector<List<FilterCategory>>) {
        // The non-null assertion throws NullPointerException when the request returns null, so
        // nothing is emitted in that case.
        val json: String =
            client.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)!!
        val value: List<FilterCategory> =
            EventRepository.objectMapper().readValue(json, typeRef)
        collector.emit(value)
    }
}
