package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The side menu's state: its rows (null before any), loading, offline (emptyState), sync running or failed. */
data class MenuUiState<T>(
    val isLoading: Boolean = false,
    val rows: T? = null,
    val emptyState: Boolean = false,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
)

/** A message for the user, by its translation key. */
data class UiMessage(val key: String)

/** The messages waiting to be shown (the menu shows each once and removes it). */
class RowsState(initial: List<UiMessage>) {
    private val messages = MutableStateFlow(initial)

    val flow: StateFlow<List<UiMessage>> get() = messages

    fun rows(): List<UiMessage> = messages.value

    fun setRows(rows: List<UiMessage>) {
        messages.value = rows
    }
}

/** The side menu view model's helpers: its message state and its coroutine scope. */
object ViewModelStates {
    /** [owner] names who keeps the state; the menu keeps it in the view model only (null). */
    fun createState(initial: List<UiMessage>, owner: Any?): RowsState = RowsState(initial)

    fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
