package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import o.EventBus

/** The app's event bus: one for the process; what is sent on it is emitted on the main thread. */
object EventBusProvider {
    private val bus = EventBus(CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))

    @JvmStatic
    fun eventBus(): EventBus = bus
}
