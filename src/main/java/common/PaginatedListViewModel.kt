package common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import o.AnnotationProvider
import o.TrackingConsentProviderCallback

/**
 * A paged list of the doc's remote source URL (remote_ds, which opens this screen; else its data
 * source): every change of the search query or the filters starts a new Pager over
 * TrackingConsentProviderCallback (the remote paging source).
 */
class PaginatedListViewModel(private val navDoc: DecoratedNavDoc) : ViewModel() {

    data class FilterState(val selectedFilters: Map<String, List<String>?> = emptyMap())

    /** New paging data to show (null: only the loading flag changed). */
    data class PagingUpdate(val isLoading: Boolean, val pagingData: PagingData<BaseRowInfo>?)

    val searchQuery = MutableStateFlow("")
    val filterState = MutableStateFlow(FilterState())

    val loadingState = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** A pull to refresh reloads the data source. */
    val invalidations: Flow<Unit> = refreshRequests
    /** Refreshing from the pull until its reload is handed on (the list then shows its own loading). */
    val isRefreshing: Flow<Boolean> = merge(loadingState, refreshRequests.map { false })

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingUpdates: Flow<PagingUpdate> = merge(
        combine(searchQuery, filterState) { query, filters -> query to filters }
            .flatMapLatest { (query, filters) -> pager(query, filters.selectedFilters) }
            .cachedIn(viewModelScope)
            .map { PagingUpdate(false, it) }
            .onStart { emit(PagingUpdate(true, null)) },
        refreshRequests.map { PagingUpdate(false, null) },
    )

    private fun pager(query: String, filters: Map<String, List<String>?>): Flow<PagingData<BaseRowInfo>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            TrackingConsentProviderCallback(
                navDoc, AnnotationProvider(), (navDoc.remoteDs ?: navDoc.dataSource)?.sourceUrl.orEmpty(), query,
                filters.filterValues { it != null }.mapValues { it.value!! },
            )
        }.flow

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }

    /** The filters chosen on the remote filters screen: the next pages are asked with them. */
    fun updateFilters(selectedFilters: Map<String, List<String>>) {
        filterState.value = FilterState(selectedFilters)
    }

    class Factory(private val navDoc: DecoratedNavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaginatedListViewModel(navDoc) as T
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
