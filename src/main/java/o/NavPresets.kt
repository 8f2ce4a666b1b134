package o

/** The navs of the open event by nav id: an opened nav id starts from its nav's definition. */
object NavPresets {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun presets(): Map<String, Map<String, Any>> {
        val repository = ServiceLocator.eventRepository()
        if (!repository.isEventInitialized) return emptyMap()
        return repository.event.allNavs.filterValues { it is Map<*, *> } as Map<String, Map<String, Any>>
    }
}
