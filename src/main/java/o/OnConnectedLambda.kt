/*
 * Runs once the session connects. After a one-second pause it either abandons the session because
 * too many subscribers are tracked, or waits on the listener's retry gate. It then builds a
 * publisher named after the event user, publishes it and emits it through the manager's publisher
 * flow.
 */
package o

import com.opentok.android.Publisher
import com.opentok.android.Session
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnConnectedLambda(
    private val session: Session,
    private val tracking: VideoCallManager,
    private val sessionListener: VideoCallManager.SessionListener,
) {
    suspend operator fun invoke() {
        ErrorReporter.log("onConnected: " + session.getSessionId())

        val event = tracking.repository.event
        val displayName = "${event.userFirstName} ${event.userLastName}"

        delay(1000)

        // The count is read after the pause, so streams added meanwhile are included. With 51
        // subscribers, the limit handler is launched on the manager's scope and the session helper
        // is reset. With exactly 50, publishing continues.
        if (tracking.subscriberFlow.value.size > 50) {
            tracking.scope.launch(tracking.launchContext) {
                tracking.onSubscriberLimit()
            }
            tracking.sessionHelper.reset()
            return
        }

        sessionListener.awaitRetry()
        val publisher = Publisher.Builder(ServiceLocator.context())
            .name(displayName)
            .build()
        publisher.setAudioLevelListener(tracking.publisherAudioLevelListener)
        session.publish(publisher)
        tracking.publisherFlow.emit(publisher)
    }
}
