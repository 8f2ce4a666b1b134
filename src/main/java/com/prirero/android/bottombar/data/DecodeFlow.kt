/*
 * Turns a flow of JSON strings into a flow of Badge; nothing is read until collect runs, then each
 * string is decoded as it arrives.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow

class DecodeFlow(
    private val unsafeTransform: kotlinx.coroutines.flow.Flow<String>,
    private val typeRef: TypeReference<Badge>
) : Flow<Badge> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<Badge>
    ) {
        unsafeTransform.collect(DecodeCollector(collector, typeRef))
    }
}
