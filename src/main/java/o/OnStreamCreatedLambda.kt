/*
 * Subscribes to a newly created stream and attaches the manager's shared audio, stream and video
 * listeners to the subscriber. It then appends the subscriber to the subscriber flow, which
 * OnConnectedLambda checks against its limit of 50.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import kotlinx.coroutines.flow.update

class OnStreamCreatedLambda(
    private val stream: Stream,
    private val session: Session,
    private val tracking: VideoCallManager,
) {
    suspend operator fun invoke() {
        val subscriber = Subscriber.Builder(ServiceLocator.context(), stream).build()
        session.subscribe(subscriber)
        subscriber.setAudioLevelListener(tracking.subscriberAudioLevelListener)
        subscriber.setStreamListener(tracking.streamListener)
        subscriber.setVideoListener(tracking.videoListener)
        tracking.subscriberFlow.update { it + subscriber }
    }
}
