/*
 * Builds the navigation state for an offline home screen once, when the view model is created,
 * from the current event's rows and banner link. The launched coroutine writes a single
 * `OfflineHomeState` into `uiState`. `rowMetadata` stays internal so `ClearTimingTask` can refresh
 * it and then clear the refreshing flag.
 */
package o

import android.os.Bundle
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistryOwner
import core.ConnectionMonitor

class RowsViewModel(
    eventHolder: EventRepository,
    rowFilter: RowFilter,
    rowMetadata: ConnectionMonitor,
    handle: SavedStateHandle,
) : ViewModel() {

    private val eventHolder = eventHolder
    private val rowFilter = rowFilter
    internal val rowMetadata = rowMetadata
    @JvmField
    val uiState = mutableStateOf(OfflineHomeState(false, "", emptyList()))

    init {
        viewModelScope.launch {
            // If the event is not initialized or is null, `uiState` keeps its starting value: not
            // refreshing, empty banner, no elements.
            eventHolder.takeIf { it.isEventInitialized }?.let {
                it.event?.let { event ->
                    val rows = RowExtractor.itemRows(eventHolder)
                    // Only `ItemRow`s that pass `rowFilter` are kept, and a null row list gives an
                    // empty one.
                    val filtered = rows?.filterIsInstance<ItemRow>()?.filter { row ->
                        rowFilter.matches(row)
                    } ?: emptyList<Row>()
                    // Tab bar rows come first, so the result is every tab bar row followed by the
                    // filtered item rows.
                    val tabRows = (RowExtractor.tabBarRows(eventHolder)?.filterIsInstance<TabBarItemRow>() ?: emptyList<Row>())
                    val offlineUrl = event.offlineBannerUrl
                    // A null banner URL is stored as an empty string.
                    uiState.value.copy(bannerUrl = offlineUrl.orEmpty()).let { updated ->
                        uiState.value = updated.copy(navigationElements = tabRows + filtered)
                    }
                }
            }
        }
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Each creation gets a new `RowFilter`, while the event holder and connection monitor
            // come from `ServiceLocator`.
            return RowsViewModel(ServiceLocator.getEventHolder(), RowFilter(), ServiceLocator.connectionMonitor(), handle) as T
        }
    }
}
