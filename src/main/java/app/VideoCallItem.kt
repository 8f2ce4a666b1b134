/*
 * Wraps one tile of a video call: a remote subscriber, or otherwise the coordinator's local
 * publisher. Audio, video and view come from the subscriber first, then the publisher, then false
 * or nothing. The label is a fixed string for screen shares, the user id for other subscribers,
 * and fakeId otherwise.
 */
package app

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import o.ErrorReporter
import o.ServiceLocator
import o.VideoCallManager

/**
 * This class is used as a wrapper around Publisher / Subscriber to hold subscribable stream type
 */
data class VideoCallItem(
    val userId: String,
    val userName: String,
    val subscriber: Subscriber? = null,
    val coordinator: VideoCallManager = ServiceLocator.videoCallCoordinator(),
    private val publisher: Publisher? = coordinator.publisher,
    private val fakeId: Int = 0,
) {
    val hasSubscriber: Boolean = subscriber != null
    val formattedName: String = formatName(userName)

    val isScreenShare: Boolean
        get() =
            Stream.StreamVideoType.StreamVideoTypeScreen == subscriber?.stream?.streamVideoType

    val streamLabel: String
        get() {
            return when {
                isScreenShare -> "VideoCallCoordinator.SCREEN_SHARE"
                hasSubscriber -> this.userId
                else -> fakeId.toString()
            }
        }

    fun hasAudio(): Boolean {
        // A subscriber whose stream is still null falls through to the publisher's flag rather
        // than straight to false.
        return subscriber?.stream?.hasAudio() ?: publisher?.publishAudio ?: false
    }

    fun hasVideo(): Boolean {
        return subscriber?.stream?.hasVideo() ?: publisher?.publishVideo ?: false
    }

    fun setOverlay(container: ViewGroup, isOnOverlay: Boolean = false) {
        try {
            val view = subscriber?.view ?: publisher?.view
            if (view == null) {
                return
            }

            (view as? GLSurfaceView)?.setZOrderMediaOverlay(false)
            // Overlay ordering is reset to false before attaching and set to the requested value
            // afterward; views that are not GLSurfaceView skip both steps.
            ViewContainers.attach(view, container)
            (view as? GLSurfaceView)?.apply {
                setZOrderMediaOverlay(isOnOverlay)
            }
        } catch (e: Exception) {
            // Any exception while attaching is reported and swallowed, so callers never see it.
            ErrorReporter.report(e)
        }
    }
}
