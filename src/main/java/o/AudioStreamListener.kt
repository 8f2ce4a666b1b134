/*
 * Forwards subscriber audio enable and disable events to the manager's per-subscriber state,
 * switching playback monitoring on or off. Disconnect and reconnect callbacks do nothing.
 */
package o

import com.opentok.android.SubscriberKit

class AudioStreamListener internal constructor(
    private val tracker: VideoCallManager
) : SubscriberKit.StreamListener {

    override fun onDisconnected(subscriber: SubscriberKit?) {
    }

    override fun onReconnected(subscriber: SubscriberKit?) {
    }

    override fun onAudioEnabled(sub: SubscriberKit) {
        super.onAudioEnabled(sub)
        val shadowMap = tracker.subscriberStates
        // A subscriber with no entry in the state map is skipped silently.
        shadowMap[sub]?.monitorPlayback(true)
    }

    override fun onAudioDisabled(sub: SubscriberKit) {
        super.onAudioDisabled(sub)
        val shadowMap = tracker.subscriberStates
        shadowMap[sub]?.monitorPlayback(false)
    }
}
