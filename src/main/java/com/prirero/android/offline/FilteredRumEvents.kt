/*
 * Passes through only Connected values from the wrapped connection flow and drops every other
 * state; each collect re-collects the source flow.
 */
package com.prirero.android.offline

import core.ConnectionState as ConnectionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredRumEvents(
        private val flow: Flow<ConnectionEvent>
) : Flow<ConnectionEvent> {
    override suspend fun collect(
            collector: FlowCollector<ConnectionEvent>
    ) {
        flow.collect { value ->
            if (value == ConnectionEvent.Connected) {
                collector.emit(value)
            }
        }
    }
}
