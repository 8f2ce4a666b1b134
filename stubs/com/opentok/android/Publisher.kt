package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): the camera publisher, built with the
 * name shown to the others. Only the members the app calls. */
class Publisher(val name: String? = null) : PublisherKit() {
    class Builder(private val context: android.content.Context) {
        private var name: String? = null

        fun name(name: String): Builder = apply { this.name = name }

        fun build(): Publisher = Publisher(name)
    }
}
