package com.prirero.android.utils.websockets.model

/** A signal for the event's other devices: {"type":"signal","signal":{...}}. */
class SignalMessage(val signal: Map<String, Any?>) : WebSocketMessage() {
    override fun getType(): String = "signal"
}
