package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): a video session. It connects to no
 * server; it keeps its listeners, its published and subscribed streams. Only the members the app calls. */
class Session(@get:JvmName("sessionId") val sessionId: String) {
    /** The SDK's Java getter (the SDK is Java: Kotlin callers may call it by its own name). */
    fun getSessionId(): String = sessionId

    interface SessionListener {
        fun onConnected(session: Session)
        fun onDisconnected(session: Session)
        fun onStreamReceived(session: Session, stream: Stream)
        fun onStreamDropped(session: Session, stream: Stream)
        fun onError(session: Session?, opentokError: OpentokError)
    }

    interface SignalListener {
        fun onSignalReceived(session: Session, type: String?, data: String?, connection: Connection?)
    }

    /** This client's own connection to the session. */
    val connection: Connection = Connection("")

    var sessionListener: SessionListener? = null
        private set
    var signalListener: SignalListener? = null
        private set
    val subscribers = mutableListOf<Subscriber>()
    val publishers = mutableListOf<PublisherKit>()

    /** The token the session was opened with (the stand-in connects to no server). */
    var token: String? = null
        private set

    fun connect(token: String) { this.token = token }

    fun setSessionListener(listener: SessionListener?) { sessionListener = listener }

    fun setSignalListener(listener: SignalListener?) { signalListener = listener }

    fun subscribe(subscriber: Subscriber) { subscribers += subscriber }

    fun unsubscribe(subscriber: Subscriber) { subscribers -= subscriber }

    fun publish(publisher: PublisherKit) { publishers += publisher }

    fun unpublish(publisher: PublisherKit) { publishers -= publisher }
}
