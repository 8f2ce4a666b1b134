package o

import androidx.room.RoomDatabase

import java.util.HashMap

// Loads the saved events and processes again every event whose eid is among the stored preference values.
suspend fun processStoredEvents() {
        // A missing preferences map counts as empty, so then no event matches.
        val storedValues = (EventRegistry.getStorage().preferences.all ?: HashMap<String, String>())
        val eventRepository = ServiceLocator.eventRepository()
        val events = RoomTransactions.inTransaction(eventRepository.database as RoomDatabase) {
            eventRepository.loadEvents()
        }
        val matchingEvents = events.filter {
            // Matches against the stored values, not the keys.
            storedValues.values.contains(it.eid)
        }

        matchingEvents.onEach {
            EventRegistry.processEvent(it)
        }

        return
    }
