package core

import kotlinx.coroutines.launch
import o.ServiceLocator

/** Readies what a service started on its own needs: the active event, loaded from the database when none is open. */
class AppInitializer private constructor() {
    fun setup() {
        val repository = ServiceLocator.eventRepository()
        if (repository.isEventInitialized) return
        ServiceLocator.applicationScope.launch {
            repository.database.prireRoDao().getActiveEvent()?.let { if (!repository.isEventInitialized) repository.event = it }
        }
    }

    companion object {
        @JvmField
        val instance = AppInitializer()
    }
}
