package o

import core.AppComponent
import okhttp3.Request

/** The signal channel of the active event: its node's socket, with the event's session key. */
private val appSignalManager by lazy {
    SignalManager({
        val repository = AppComponent.repository()
        if (!repository.isActivePrireRoEventInitialized) {
            null
        } else {
            val event = repository.activePrireRoEvent
            Request.Builder()
                .url(event.nodeUrl + "/api/v1/eid/" + event.eid + "/socket")
                .header("Authorization", "Bearer " + event.authKey)
                .build()
        }
    })
}

fun getSignalManager(): SignalManager = appSignalManager
