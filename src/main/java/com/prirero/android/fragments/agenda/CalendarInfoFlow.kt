/*
 * Adapts a flow of JSON strings into a flow of CalendarInfo by wrapping each downstream collector
 * in a CalendarInfoCollector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarInfoFlow(
    private val source: Flow<String>,
    private val typeRef: TypeReference<CalendarInfo>
) : Flow<CalendarInfo> {

    override suspend fun collect(collector: FlowCollector<CalendarInfo>) {
        // Nothing is parsed until collect runs, and each collect call collects the source again.
        source.collect(CalendarInfoCollector(collector, typeRef))
    }
}
