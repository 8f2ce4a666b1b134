package com.prirero.android.utils.analytics.events

/**
 * Playback statistics of a video or live stream: which stream and playlist, the player's state
 * (source, buffering count, position in seconds), the network, bitrate, codecs and resolution.
 */
class LiveStreamEvent(
    videoId: String,
    type: String,
    val player: PlayerEvent,
    val network: NetworkInfo,
    val playlistId: String?,
    val sessionId: String?,
    val bitrate: Int,
    val codec: String?,
    val resolution: String?,
    val uris: List<String>,
) : PrireRoAnalyticsEvent(ACTION, videoId, type) {

    class PlayerEvent(val source: Source, val bufferCount: Int, val position: Long) {
        class Source(val uri: String?, val type: String?)
    }

    class NetworkInfo(val type: String)

    companion object {
        const val ACTION = "playback_stats"
    }
}
