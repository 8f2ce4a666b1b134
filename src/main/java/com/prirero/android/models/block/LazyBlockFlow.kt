/*
 * A cold Flow: each collection collects the source again, passing every element through a
 * LazyBlockCollector so downstream receives parsed values.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LazyBlockFlow(private val source: Flow<Any>,
                    private val typeRef: TypeReference<Any>) :
        Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(LazyBlockCollector(collector, typeRef))
    }

}
