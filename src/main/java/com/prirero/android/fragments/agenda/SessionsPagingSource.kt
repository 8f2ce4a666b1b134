package com.prirero.android.fragments.agenda

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.ds.SourceLoader
import kotlinx.coroutines.flow.first
import o.EventRepository
import o.ServiceLocator

/**
 * One agenda day's rows, page by page. A page is asked for with its request map: the day's first page
 * ("pagination_info" of the calendar day), then the "next_page" of the last row loaded. Online the
 * agenda's data source is loaded with the page, the selected filters and the search text added to its
 * params; offline the rows come from the event's stored agenda ("agendaSlots", by the page's "day").
 */
class SessionsPagingSource(
    private val agendaProvider: AgendaProvider,
    private val firstPage: Map<String, Any>,
    private val isInOfflineMode: Boolean
) : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {

    override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> =
        try {
            val page = params.key ?: firstPage
            val rows = if (isInOfflineMode) storedRows(page) else loadRows(page)
            LoadResult.Page(rows, null, rows.lastOrNull()?.nextPage?.takeIf { it.isNotEmpty() })
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

    /** A refresh starts again from the day's first page. */
    override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? = null

    private suspend fun loadRows(page: Map<String, Any>): List<BaseAgendaRowInfo> {
        val navDoc = agendaProvider.agendaNavDoc
        val dataSource = EventRepository.mapper.convertValue(navDoc.dataSource, DataSource::class.java)
        val body = LinkedHashMap<String, Any>(navDoc.dataSource.params ?: emptyMap())
        body[AgendaNavFragment.KEY_PAGINATION] = page
        agendaProvider.filters?.let { body[AgendaNavFragment.KEY_FILTERS] = it }
        agendaProvider.searchText?.takeIf { it.isNotEmpty() }?.let { body[AgendaNavFragment.KEY_SEARCH] = it }
        dataSource.params = body
        return SourceLoader.forDataSource(dataSource, navDoc.id).load<List<BaseAgendaRowInfo>>(cache = true).first()
    }

    private fun storedRows(page: Map<String, Any>): List<BaseAgendaRowInfo> {
        val repository = ServiceLocator.eventRepository().takeIf { it.hasEvent() } ?: return emptyList()
        val slots = repository.event.offlineAgenda["agendaSlots"] as? Map<*, *> ?: return emptyList()
        val rows = slots[page["day"]?.toString()] ?: return emptyList()
        return EventRepository.mapper.convertValue(rows, object : TypeReference<List<BaseAgendaRowInfo>>() {})
    }
}
