package com.prirero.android.utils.websockets.model

import android.content.Intent

/** A page's listener (listenerId) for the signal channel coming back after it dropped. */
class ReconnectedSignalEvent(val listenerId: String) {

    /** The event-bus intent that tells the page, in the shape of the signals it receives. */
    fun toIntent(): Intent = Intent("").putExtra(
        "", HashMap(mapOf("type" to SignalEventType.RECONNECTED.type, "listenerId" to listenerId))
    )
}
