package o

import okhttp3.Request

/** The signal channel of the active event: its node's socket, with the event's session key. */
private val appSignalManager by lazy {
    SignalManager({
        val repository = ServiceLocator.eventRepository()
        if (!repository.isEventInitialized) {
            null
        } else {
            val event = repository.event
            Request.Builder()
                .url(event.nodeUrl + "/api/v1/eid/" + event.eid + "/socket")
                .apply { event.serverAuthHeaders.forEach { (name, value) -> header(name, value) } }
                .build()
        }
    })
}

fun getSignalManager(): SignalManager = appSignalManager
