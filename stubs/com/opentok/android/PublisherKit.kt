package com.opentok.android

import android.view.View

/* Stand-in for the OpenTok SDK (not served by any registry): the local publisher. It captures
 * nothing and has no renderer view; it records whether it is paused and whether it publishes
 * audio and video, and its audio level listener. Only the members the app calls. */
open class PublisherKit {
    fun interface AudioLevelListener {
        fun onAudioLevelUpdated(publisher: PublisherKit, audioLevel: Float)
    }

    var audioLevelListener: AudioLevelListener? = null
        private set

    fun setAudioLevelListener(listener: AudioLevelListener?) { audioLevelListener = listener }

    var isPaused: Boolean = false
        private set
    var publishAudio: Boolean = true
    var publishVideo: Boolean = true
    val view: View? = null

    /** The camera in use, front (0) or back (1): the stand-in has no camera to switch. */
    var cameraIndex: Int = 0
        private set

    fun onPause() { isPaused = true }

    fun cycleCamera() { cameraIndex = 1 - cameraIndex }
}
