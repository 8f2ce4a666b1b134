package com.prirero.android.offline

import o.ClearTimingTask
import common.OfflineHomeUiState
import common.OfflineHomeViewModel
import common.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OfflineHomeRefreshAction(private val receiver: OfflineHomeViewModel) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException if the current state is not an OfflineHomeUiState.
        val currentState = receiver.uiState.current() as OfflineHomeUiState
        val loadingState = currentState.copy(isRefreshing = true)

        // Published before the reload is launched, so the refresh icon starts spinning at once.
        receiver.uiState.setCurrent(loadingState)

        UiHelpers.viewModelScope(receiver).launch(
            block = ClearTimingTask(receiver, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
