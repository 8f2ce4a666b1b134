package o

import java.util.concurrent.CopyOnWriteArrayList

/**
 * One call participant's media as its tile shows it: whether its audio plays, whether its video
 * shows, and its audio level. The SDK's subscriber listeners (AudioStreamListener,
 * VideoListenerImpl, the manager's audio level listeners) change it; the tile on screen listens.
 */
class SubscriberMediaState(hasAudio: Boolean, hasVideo: Boolean) {
    /** Told of each change (the tile showing the participant). */
    interface Listener {
        fun onAudioStateChanged(hasAudio: Boolean)
        fun onVideoStateChanged(hasVideo: Boolean)
        fun onAudioLevelChanged(level: Float)
    }

    var hasAudio: Boolean = hasAudio
        private set
    var hasVideo: Boolean = hasVideo
        private set

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** The participant's audio started (true) or stopped playing. */
    fun monitorPlayback(playing: Boolean) {
        hasAudio = playing
        listeners.forEach { it.onAudioStateChanged(playing) }
    }

    fun onVideoStateChanged(hasVideo: Boolean) {
        this.hasVideo = hasVideo
        listeners.forEach { it.onVideoStateChanged(hasVideo) }
    }

    fun onAudioLevelChanged(level: Float) {
        listeners.forEach { it.onAudioLevelChanged(level) }
    }
}
