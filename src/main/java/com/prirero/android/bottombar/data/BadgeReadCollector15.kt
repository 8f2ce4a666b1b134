/*
 * Wraps a Badge collector so it can take untyped items: each item is cast to String, parsed as
 * Badge JSON and passed on.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

class BadgeReadCollector15(
    private val collector: FlowCollector<Badge>,
    private val typeRef: TypeReference<Badge>
) : FlowCollector<Any?> {

    override suspend fun `emit` (json: Any?) {

        // A non-String item or malformed JSON throws here and stops the collection.
        val value =
            EventRepository.objectMapper().readValue<Badge>(json as String, typeRef)

        collector.`emit` (value)
    }


}
