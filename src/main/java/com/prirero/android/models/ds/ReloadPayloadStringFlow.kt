/*
 * Exposes an untyped flow as a flow of JSON strings. Nothing runs until collect is called, and
 * each element then passes through ReloadPayloadStringCollector.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReloadPayloadStringFlow(
    private val flow: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ReloadPayloadStringCollector(collector))
    }
}
