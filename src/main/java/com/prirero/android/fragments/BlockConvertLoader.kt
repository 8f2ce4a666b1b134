/*
 * Posts the stored params and headers through the EventRepository, parses the String response into
 * a BlockInfo list with the shared mapper, and emits that list to the given collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BlockConvertLoader(private val log: EventRepository,
                                  private val url: String, private val params: Map<String,Any?>,
                                  private val headers: Map<String,Any?>, private val tokenRequired: Boolean,
                                  private val reference: TypeReference<List<BlockInfo<*, *>>>) {
    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        (log.request("POST", url, params as Map<String, Any>, headers as Map<String, String>, tokenRequired)
                as String).let {
                    // Parse errors propagate out of invoke, so in that case nothing is emitted.
                    EventRepository.mapper.readValue(it, reference).also { r -> flow.emit(r) }
                }
    }
}
