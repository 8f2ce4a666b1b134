package core

/** Told by the video player controller about mute changes and, while playing, its statistics. */
interface VideoPlayerListener {
    fun onMutedStateChanged(muted: Boolean)

    /**
     * One report of the playing stream: the statistics session, the stream's name and URL, its
     * container type, codecs, resolution and bitrate, the events since the last report, the
     * position (s) and the playlist URI.
     */
    fun sendStatistics(
        sessionId: String,
        name: String?,
        url: String?,
        mimeType: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        count: Int,
        from: Long,
        messageId: String,
    )

    /** The player started or stopped loading. */
    fun onLoadingChanged(isLoading: Boolean) {}

    /** The first video frame of the current media was drawn. */
    fun onRenderedFirstFrame() {}

    /** Timed metadata of the stream (e.g. ID3 frames), by key. */
    fun onMetaData(metadata: MutableMap<Any?, Any?>) {}

    /** The text (subtitle) track groups of the current media. */
    fun onSubtitlesTracksInfoChanged(list: MutableList<*>) {}
}

/** A track a viewer can pick, known by the hash of its media track group. */
data class VideoTrack(val name: String, val trackGroupHash: Int)
