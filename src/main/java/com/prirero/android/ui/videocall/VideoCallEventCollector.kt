/*
 * Flow collector that turns call events into calls on the video call fragment: an unmute request,
 * a kick-out or a mute each triggers the matching fragment method.
 */
package com.prirero.android.ui.videocall

import kotlinx.coroutines.flow.FlowCollector
import core.CallController

internal class VideoCallEventCollector(
    private val fragment: VideoCallFragment
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for null or any value that is not a CallEvent.
        when (value as CallController.CallEvent) {
            CallController.UNMUTE_REQUESTED -> {
                fragment.showUnmuteDialog()
            }

            CallController.KICKED_OUT -> {
                fragment.showKickedOut()
            }

            CallController.MUTED -> {
                fragment.showMuted()
            }

            else -> {} // other events are ignored
        }
    }
}
