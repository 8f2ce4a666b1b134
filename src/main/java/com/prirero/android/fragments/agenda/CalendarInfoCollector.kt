package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

// Parses each upstream JSON string into a CalendarInfo and passes it on.
internal class CalendarInfoCollector<T>(
    private val collector: FlowCollector<CalendarInfo>,
    private val typeRef: TypeReference<CalendarInfo>
) : FlowCollector<T?> {

    /**
     * Each upstream value must be a String or null; any other type throws ClassCastException
     * before Jackson parses it.
     */
    override suspend fun emit(value: T?) {
        collector.emit(EventRepository.objectMapper().readValue(value as String?, typeRef))
    }
}
