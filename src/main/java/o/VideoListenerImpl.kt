/*
 * Relays subscriber video enable and disable events to the manager's per-subscriber state. Data
 * and warning callbacks are no-ops.
 */
package o

import com.opentok.android.SubscriberKit

class VideoListenerImpl internal constructor(
    private val tracker: VideoCallManager
) : SubscriberKit.VideoListener {

    override fun onVideoDataReceived(subscriber: SubscriberKit?) {}

    override fun onVideoDisableWarning(subscriber: SubscriberKit?) {}

    override fun onVideoDisableWarningLifted(subscriber: SubscriberKit?) {}

    override fun onVideoEnabled(sub: SubscriberKit, reason: String?) {
        // The reason is ignored, and subscribers missing from the map are skipped.
        tracker.subscriberStates[sub]
            ?.onVideoStateChanged(true)
    }

    override fun onVideoDisabled(sub: SubscriberKit, reason: String?) {
        tracker.subscriberStates[sub]
            ?.onVideoStateChanged(false)
    }
}
