package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingData as PageData
import androidx.paging.Pager as PagingFlowBuilder
import androidx.paging.PagingConfig as PagingSettings
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.ViewModelProvider as ViewModelProviding
import androidx.paging.cachedIn
import androidx.lifecycle.viewModelScope as scopeOf

class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>,
    val isInOfflineMode: Boolean
) : ViewModelBase() {

    /**
     * Falls back to 50 when "limit" is missing or not an Int, so a Long or Double limit is
     * ignored.
     */
    val pageSize = firstPage["limit"] as? Int ?: 50

    /**
     * Prefetch distance uses integer division: the default 50 gives 12.
     */
    val flow: Flow<PageData<BaseAgendaRowInfo>> = PagingFlowBuilder(
        // page size, prefetch distance, placeholders, initial load size
        PagingSettings(pageSize, pageSize / 4, false, pageSize)
    ) {
        SessionsPagingSource(agendaProvider, firstPage, isInOfflineMode)
    }.flow.cachedIn(scopeOf)

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean
    ) : ViewModelProviding.Factory {

        // Ignores c and always builds an AgendaDayViewModel.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModelBase> create(c: Class<T>): T =
            AgendaDayViewModel(agendaProvider, firstPage, isInOfflineMode) as T
    }
}
