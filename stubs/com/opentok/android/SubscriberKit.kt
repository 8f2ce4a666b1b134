package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): the base of a subscriber, with the
 * listeners the SDK calls back (audio level, stream audio/connection, video). The stand-in calls
 * none of them by itself: a test or a caller hands the events in. Only the members the app calls. */
open class SubscriberKit(val stream: Stream) {
    fun interface AudioLevelListener {
        fun onAudioLevelUpdated(subscriber: SubscriberKit, audioLevel: Float)
    }

    interface StreamListener {
        fun onDisconnected(subscriber: SubscriberKit?)
        fun onReconnected(subscriber: SubscriberKit?)
        fun onAudioEnabled(subscriber: SubscriberKit) {}
        fun onAudioDisabled(subscriber: SubscriberKit) {}
    }

    interface VideoListener {
        fun onVideoDataReceived(subscriber: SubscriberKit?)
        fun onVideoDisabled(subscriber: SubscriberKit, reason: String?)
        fun onVideoEnabled(subscriber: SubscriberKit, reason: String?)
        fun onVideoDisableWarning(subscriber: SubscriberKit?)
        fun onVideoDisableWarningLifted(subscriber: SubscriberKit?)
    }

    var audioLevelListener: AudioLevelListener? = null
        private set
    var streamListener: StreamListener? = null
        private set
    var videoListener: VideoListener? = null
        private set

    fun setAudioLevelListener(listener: AudioLevelListener?) { audioLevelListener = listener }

    fun setStreamListener(listener: StreamListener?) { streamListener = listener }

    fun setVideoListener(listener: VideoListener?) { videoListener = listener }
}
