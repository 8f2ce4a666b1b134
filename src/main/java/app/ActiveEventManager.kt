/*
 * Tracks callbacks waiting for a particular event to become the active one, and answers whether a
 * given eid and pid pair is the active event. Listeners are kept in a map keyed by event.
 * addListener either calls back at once, when the repository's initialized event equals the
 * requested one, or queues the callback. onEventActive later removes each queued entry with the
 * same eid and pid and calls its callbacks. hasEvent reads the active event in a transaction, and
 * launchCheck runs the account save in the given scope.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import androidx.collection.ArrayMap
import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.EventRepository
import o.ServiceLocator

class ActiveEventManager private constructor(val repository: EventRepository, val scope: CoroutineScope, dispatcher: CoroutineDispatcher) {
    constructor(repository: EventRepository) : this(
        repository,
        ServiceLocator.applicationScope,
        Dispatchers.Main
    )

    /**
     * Entries are removed whole when their event becomes active, so a queued callback runs at most
     * once per registration.
     */
    val listeners: MutableMap<PrireRoEvent, MutableList<EventCallback>> = ArrayMap()
    suspend fun hasEvent(eid: String, pid: String): Boolean {
        val event = repository.database.withTransaction { repository.database.prireRoDao().getActiveEvent() }
        return if (event != null) {
            // Both ids must match; an active event with the same eid but another pid gives false.
            event.eid == eid && event.pid == pid
        } else {
            false
        }
    }

    fun launchCheck(eid: String, pid: String, function: () -> Unit) {
        scope.launch(block = SaveAccountThenRun(eid, pid, this, function))
    }

    fun addListener(event: PrireRoEvent, listener: EventCallback) {
        // Notify right away when the event is already the active one
        if (ServiceLocator.eventRepository().isEventInitialized) {
            val activeEvent = ServiceLocator.eventRepository().event

            if (event == activeEvent) {
                listener.onEventActive(ServiceLocator.eventRepository().event)
                return
            }
        }
        // The first listener for an event creates its list, and later ones append to it.
        val list = if (listeners.containsKey(event)) {
            listeners[event]
        } else {
            val newList = ArrayList<EventCallback>()
            listeners[event] = newList
            newList
        }
        list?.add(listener)
    }

    /** Looks up the stored event eid/pid (the active one first) and adds [listener] to it; nothing when none is stored. */
    fun addListener(eid: String?, pid: String?, listener: EventCallback) {
        scope.launch {
            val active = if (repository.isEventInitialized) repository.event else null
            // The in-memory active event is used only when both ids match; otherwise the
            // repository lookup decides, and a null result registers nothing.
            val event = active?.takeIf { it.eid == eid && it.pid == pid } ?: repository.findEvent(eid, pid) ?: return@launch
            addListener(event, listener)
        }
    }

    /** [event] became the active one: the listeners waiting for it (same eid and pid) are called, once. */
    fun onEventActive(event: PrireRoEvent) {
        scope.launch {
            // filter copies the matching keys into a new list first, so the map is not changed
            // while its key set is being iterated.
            listeners.keys.filter { it.eid == event.eid && it.pid == event.pid }
                .forEach { waiting -> listeners.remove(waiting)?.forEach { it.onEventActive(event) } }
        }
    }

    interface EventCallback {
        fun onEventActive(event: PrireRoEvent)
    }
}
