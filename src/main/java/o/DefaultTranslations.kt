package o

/** The translations used when none are set: those of the current event (its i18n), none before one is open. */
object DefaultTranslations {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getTranslations(): Map<String, Any> {
        val repository = ServiceLocator.eventRepository()
        return if (repository.isEventInitialized) repository.event.i18n as Map<String, Any> else emptyMap()
    }
}
