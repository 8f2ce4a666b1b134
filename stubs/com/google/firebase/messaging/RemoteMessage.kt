// Stand-in for Firebase Cloud Messaging's RemoteMessage, which no registry serves: the data
// payload of one push (no Firebase server is reached; tests build one with Builder).
package com.google.firebase.messaging

class RemoteMessage private constructor(val data: Map<String, String>) {
    class Builder(@Suppress("UNUSED_PARAMETER") to: String) {
        private val data = LinkedHashMap<String, String>()

        fun addData(key: String, value: String): Builder = apply { data[key] = value }

        fun setData(values: Map<String, String>): Builder = apply { data.clear(); data.putAll(values) }

        fun build(): RemoteMessage = RemoteMessage(HashMap(data))
    }
}
