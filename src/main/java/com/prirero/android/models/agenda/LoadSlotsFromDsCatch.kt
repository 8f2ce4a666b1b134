package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

import core.AgendaDataSource
import core.CachedResponse

class LoadSlotsFromDsCatch(
    private val dataSource: AgendaDataSource,
    private val endpoint: String
) {
    // Emits the first stored slots list, or null when nothing is stored.
    suspend operator fun invoke(collector: FlowCollector<List<BaseAgendaRowInfo>?>, e: Throwable) {
        // Without an app EID, the fetch gets an empty id.
        val id = if (dataSource.hasAppEid())
            dataSource.currentApp().appEIDPID
        else
            ""
        // The anonymous subclass keeps the list element type available to Jackson at runtime.
        val reference = object : TypeReference<List<BaseAgendaRowInfo>>() {}
        // Fetching and parsing run on iconContext. firstOrNull stops after the first list, or
        // emits null if none arrives.
        dataSource
            .api()
            .slots()
            .fetch(endpoint, 0, id)
            .distinctUntilChanged()
            .transform<CachedResponse?, String> { value -> CompanionWriteCollector<CachedResponse?>(this).emit(value) }
            .transform<String, List<BaseAgendaRowInfo>> { value -> ReadValueCollector(this, reference).emit(value) }
            .flowOn(dataSource.iconContext())
            .firstOrNull()
            .let { collector.emit(it) }
    }
}
