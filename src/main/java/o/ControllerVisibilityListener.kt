package o

/** Told by the video player view about its controls: shown or hidden, full screen and subtitles taps. */
interface ControllerVisibilityListener {
    fun onControllerVisibilityChanged(visible: Boolean)

    fun onFullscreenRequested()

    fun onSubtitlesRequested()
}
