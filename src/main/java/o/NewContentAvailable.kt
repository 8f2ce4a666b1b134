package o

/**
 * Event to report any new updates.
 *
 * @param label Label of the content
 */
data class NewContentAvailable(private val label: String) : Event()
