package com.prirero.android.offline

import androidx.compose.runtime.MutableState
import o.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.resetRefreshState(refreshing: MutableState<Boolean>) {
    // Returns early unless a refresh is in progress, so no extra refresh is triggered.
    if (!refreshing.value) {
        return
    }

    ServiceLocator.connectionMonitor().refresh()

    // keep the refresh indicator running for a moment before resetting it
    delay(3000L)
    refreshing.value = false
}
