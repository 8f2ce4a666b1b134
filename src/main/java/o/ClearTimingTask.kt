package o

import kotlinx.coroutines.delay

class ClearTimingTask(viewModel: RowsViewModel) {

    suspend fun run() {
        viewModel.rowMetadata.refresh()
        delay(2000L)
        // State is read after the two-second wait, so changes made during the wait are kept, and
        // only the enabled flag is cleared.
        viewModel.state.let { (it as LazyRowState).current().copy(enabled = false) }.let(viewModel.state::update)
    }

    private val viewModel = viewModel
}
