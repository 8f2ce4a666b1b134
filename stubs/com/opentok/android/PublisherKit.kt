package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): the local publisher. It captures
 * nothing; it only records whether it is paused. Only the members the app calls. */
open class PublisherKit {
    var isPaused: Boolean = false
        private set

    fun onPause() { isPaused = true }
}
