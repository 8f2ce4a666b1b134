package app

import o.EventRepository

/**
 * The scanner's settings: whose badge the "My code" tab shows, the user of the open event
 * (its participant id and private key make the code, its id the avatar path).
 */
class ScannerConfig(private val repository: EventRepository) {

    /** The open event's user, or null when no event is open. */
    val invokedScanObserver: Badge?
        get() = if (repository.hasCurrentEvent) repository.currentEvent.let { Badge(it.pid, it.privateKey, it.pid) } else null

    data class Badge(val pid: String?, val privateKey: String?, val userId: String?)
}
