package o

/**
 * Whether a pushed message may call app scripts: only for the event and person open in the app,
 * whose node the script requests go to.
 */
class MessagingAccess(private val repository: EventRepository) {
    fun isAllowed(eid: String?, pid: String?): Boolean =
        repository.isEventInitialized && repository.event.eid == eid && repository.event.pid == pid
}
