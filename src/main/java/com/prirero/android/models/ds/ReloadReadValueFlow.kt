/*
 * Lazily maps a flow of JSON strings to parsed values. Each collect starts the upstream flow, and
 * ReloadReadValueCollector parses every element.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReloadReadValueFlow(
    private val flow: Flow<String?>,
    private val typeRef : TypeReference<out Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ReloadReadValueCollector(collector, typeRef))
    }
}
