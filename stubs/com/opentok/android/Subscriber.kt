package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): a subscriber to a remote stream.
 * It renders nothing (no view); it keeps its listener and whether it is paused. Only the members the app calls. */
class Subscriber(stream: Stream) : SubscriberKit(stream) {
    class Builder(private val context: android.content.Context, private val stream: Stream) {
        fun build(): Subscriber = Subscriber(stream)
    }

    /** The renderer's view: none, the stand-in renders nothing. */
    val view: android.view.View? = null

    interface SubscriberListener

    var subscriberListener: SubscriberListener? = null
        private set
    var isPaused: Boolean = false
        private set

    fun onPause() { isPaused = true }

    fun setSubscriberListener(listener: SubscriberListener?) { subscriberListener = listener }
}
