/*
 * Shared flow used to publish and observe notifications.
 */
package o

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class NotificationBus {

    /**
     * One extra buffer slot lets tryEmit succeed without suspending while a collector lags behind.
     */
    val mutableFlow = MutableSharedFlow<Notification>(
        extraBufferCapacity = 1,
    )

    internal val sharedFlow: SharedFlow<Notification> = mutableFlow.asSharedFlow()
}
