package o

/** The current event's nav docs, by id. */
class NavDocRepository(private val events: EventRepository) {
    val navDocs: Map<String, Any?>
        get() = if (events.isEventInitialized) events.event.allNavs else emptyMap()

    companion object {
        val instance: NavDocRepository by lazy { NavDocRepository(ServiceLocator.eventRepository()) }
    }
}
