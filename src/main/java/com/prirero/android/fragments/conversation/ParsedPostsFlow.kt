package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that turns each JSON string of [flow] into a list of maps.
 */
class ParsedPostsFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    /**
     * Nothing is parsed until this flow is collected, and each collection collects the upstream
     * flow again.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(
            ParsingFlowCollector<List<Map<String, Any?>>>(collector, reference) as FlowCollector<Any?>
        )
    }
}
