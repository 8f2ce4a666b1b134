/*
 * Starts a refresh by marking the view model's UI state as refreshing, then runs ClearTimingTask
 * in the view model's coroutine scope.
 */
package com.prirero.android.offline

import androidx.lifecycle.viewModelScope
import o.ClearTimingTask
import o.OfflineHomeState as OfflineHomeUiState
import o.RowsViewModel as OfflineHomeViewModel
import kotlinx.coroutines.launch

internal class OfflineHomeRefreshAction(private val receiver: OfflineHomeViewModel) : () -> Unit {
    override fun invoke() {
        val currentState: OfflineHomeUiState = receiver.uiState.value
        val loadingState = currentState.copy(refreshing = true)

        // The state is written before the launch call, so the refreshing flag is already set when
        // the task's coroutine starts.
        receiver.uiState.value = loadingState

        receiver.viewModelScope.launch { ClearTimingTask(receiver).run() }
    }
}
