package com.prirero.android.utils.websockets.model

/** The events of the signal channel a page can listen to. */
enum class SignalEventType(val type: String) {
    RECONNECTED("reconnected"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(type: String): SignalEventType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
