/*
 * Exposes one day's agenda rows as a paged flow, built by a Pager over SessionsPagingSource and
 * cached for the ViewModel's lifetime; the nested Factory builds it with the given provider, first
 * page and offline flag.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.cachedIn
import androidx.lifecycle.viewModelScope

class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>,
    val isInOfflineMode: Boolean
) : ViewModel() {

    /**
     * Falls back to 50 when "limit" is absent or not an Int; a limit of 40 gives a prefetch
     * distance of 10.
     */
    val pageSize = firstPage["limit"] as? Int ?: 50

    val flow: Flow<PagingData<BaseAgendaRowInfo>> = Pager(
        // page size, prefetch distance, placeholders, initial load size
        PagingConfig(pageSize, pageSize / 4, false, pageSize)
    ) {
        // The Pager calls this lambda for each new paging generation, so every refresh gets a
        // fresh source.
        SessionsPagingSource(agendaProvider, firstPage, isInOfflineMode)
    }.flow.cachedIn(viewModelScope)

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean
    ) : ViewModelProvider.Factory {

        // The requested class is not checked, and an AgendaDayViewModel is always returned.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(c: Class<T>): T =
            AgendaDayViewModel(agendaProvider, firstPage, isInOfflineMode) as T
    }
}
