package o

/**
 * Playback controls.
 */
interface PlaybackControls {
    /**
     * Returns true if an asset can be played.
     */
    fun isPlayable(): Boolean

    /**
     * Stops playback
     */
    fun stop()

    /**
     * Starts play back on asset
     */
    fun start()

    /**
     * Returns whether playback has been stopped
     */
    fun isStopped(): Boolean
}
