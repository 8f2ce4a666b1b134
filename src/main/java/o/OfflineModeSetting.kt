package o

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's choice, made in the offline dialog, to keep using the event offline while there is no
 * connection (ServiceLocator.offlineMode()).
 */
class OfflineModeSetting {
    private val offline = MutableStateFlow(false)

    /** Whether the user chose to use the event offline. */
    val isOffline: StateFlow<Boolean> = offline.asStateFlow()

    fun setOffline(value: Boolean) {
        offline.value = value
    }
}
