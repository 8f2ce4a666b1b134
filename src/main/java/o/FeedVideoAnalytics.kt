/*
 * Turns the player's statistics callback into LiveStreamEvent objects and passes them to onEvent;
 * it ignores every other player callback.
 */
package o

import com.prirero.android.utils.analytics.events.LiveStreamEvent

class FeedVideoAnalytics(
    private val url: String?,
    private val onEvent: (LiveStreamEvent) -> Unit,
) : core.VideoPlayerListener {

    override fun sendStatistics(
        action: String,
        sessionId: String?,
        sourceUrl: String?,
        sourceType: String?,
        quality: String?,
        status: String,
        bitrate: Int,
        eventCode: Int,
        position: Long,
        tag: String,
    ) {
        // In FeedVideo this url is the title, so a video without a title sends no events.
        url ?: return
        // The type is always "video", the network type is read at send time, and the single tag
        // becomes a one-element list.
        onEvent(
            LiveStreamEvent(
                url,
                "video",
                LiveStreamEvent.PlayerEvent(
                    LiveStreamEvent.PlayerEvent.Source(sourceUrl, sourceType),
                    eventCode,
                    position,
                ),
                LiveStreamEvent.NetworkInfo(NetworkUtils.getNetworkType()),
                sessionId,
                action,
                bitrate,
                quality,
                status,
                listOf(tag),
            )
        )
    }

    /**
     * These callbacks are left empty, so loading, metadata, mute, first-frame and subtitle changes
     * are not reported.
     */
    override fun onLoadingChanged(loading: Boolean) {}

    override fun onMetaData(map: MutableMap<Any?, Any?>) {}

    override fun onMutedStateChanged(muted: Boolean) {}

    override fun onRenderedFirstFrame() {}

    override fun onSubtitlesTracksInfoChanged(list: MutableList<*>) {}
}
