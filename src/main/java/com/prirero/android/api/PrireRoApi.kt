package com.prirero.android.api

/** Names of the node's documents the app reads. */
object PrireRoApi {
    /** Document types (fp_type), each with the key its entries stand under in a server answer. */
    enum class FpType(val key: String) {
        LocalNotification("local_notification")
    }
}
