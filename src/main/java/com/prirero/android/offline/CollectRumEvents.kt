/*
 * Dismisses the offline dialog on each Connected event from the connection monitor, collecting
 * within the receiver coroutine scope.
 */
package com.prirero.android.offline

import o.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun CoroutineScope.collectRumEvents(dialog: OfflineDialog) {
    FilteredRumEvents(ServiceLocator.connectionMonitor().connectionStateFlow)
            .onEach {
                dialog.dismiss()
            }
            .launchIn(this)
}
