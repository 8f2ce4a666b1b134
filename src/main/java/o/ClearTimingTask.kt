package o

import kotlinx.coroutines.delay

class ClearTimingTask(viewModel: RowsViewModel) {

    suspend fun run() {
        viewModel.rowMetadata.refresh()
        delay(2000L)
        // State is read after the two-second wait, so changes made during the wait are kept, and
        // only the refreshing flag is cleared.
        viewModel.uiState.value = viewModel.uiState.value.copy(refreshing = false)
    }

    private val viewModel = viewModel
}
