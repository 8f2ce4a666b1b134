/*
 * Reverses OnStreamCreatedLambda for a destroyed stream: it finds the matching subscriber, drops
 * it from the subscriber map, clears its listeners, unsubscribes it and removes it from the
 * subscriber flow.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import kotlinx.coroutines.flow.update

class OnStreamDestroyedLambda(
    private val tracking: VideoCallManager,
    private val stream: Stream,
    private val session: Session,
) {
    suspend operator fun invoke() {
        // A stream with no matching subscriber returns without changing anything.
        val sub = tracking.subscriberFlow.value.firstOrNull { it.stream == stream } ?: return
        tracking.subscriberMap.value.remove(sub)
        sub.setSubscriberListener(null)
        sub.setAudioLevelListener(null)
        sub.setStreamListener(null)
        sub.setVideoListener(null)
        session.unsubscribe(sub)
        tracking.subscriberFlow.update { it - sub }
    }
}
