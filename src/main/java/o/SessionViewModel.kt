/*
 * Loads filter options for one navigation document's data source and combines them with the stored
 * selection, publishing the result as a state flow; its Factory builds it with the default
 * repository.
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SessionViewModel(
    private val doc: NavDoc,
    val repository: SessionRepository = SessionRepositoryProvider.create(),
) : ViewModel() {
    /**
     * Missing or non-string paths fall back to an empty string.
     */
    private val filtersPath = doc.remoteDsFilters?.get("path") as? String ?: ""
    val dsPath = doc.remoteDs?.get("path") as? String ?: ""

    var filterMap: MutableMap<String, List<String>> = mutableMapOf()

    private val mutableState = MutableStateFlow(ViewState(loading = true))
    val state = mutableState.asStateFlow()

    var loaded = false

    init {
        // Loads the available filters and the stored filter selection for this data source
        viewModelScope.launch {
            // If the filters entry is absent or not a list, the coroutine returns and the state
            // stays loading.
            doc.remoteDsFilters?.get("filters").run {
                @Suppress("UNCHECKED_CAST")
                (this as? List<String>) ?: return@launch
            }.let {
                mutableState.emit(ViewState(loading = true))
                val result = repository.fetch(filtersPath, it)
                val sessionFilters = repository.sessions.value[dsPath] ?: SessionFilters(mapOf())
                filterMap = sessionFilters.filters.toMutableMap()
                // A null fetch result leaves the state at loading, though filterMap is still
                // replaced by the stored selection.
                if (result != null) {
                    // A copy, so later edits to filterMap don't change the map already emitted.
                    val oldMap = SessionFilters(filterMap.toMutableMap())
                    mutableState.emit(ViewState(
                        data = result.filters, filters = oldMap.filters, cached = true))
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(private val doc: NavDoc) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SessionViewModel(doc) as T
        }
    }
}
