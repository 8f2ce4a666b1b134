/*
 * Feeds player metadata into the clap view: each metadata map goes to handleSnapshot, which reads
 * claps.totalCount and animates any increase, while the other player callbacks do nothing.
 */
package o

import core.VideoPlayerListener

class MetadataListener(private val view: ClapsView) : VideoPlayerListener {
    /**
     * The cast only changes the static key type; handleSnapshot returns early when claps or
     * totalCount is missing or not an Int.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMetaData(metadata: MutableMap<Any?, Any?>) = view.handleSnapshot(metadata as Map<String, Any?>)
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onMutedStateChanged(muteState: Boolean) {}
    override fun onRenderedFirstFrame() {}
    override fun onSubtitlesTracksInfoChanged(tracks: MutableList<*>) {}
    override fun sendStatistics(
        viewsDate: String, channel: String?, engagement: String?, action: String?,
        eventGroup: String?, eventCode: String, airChannel: Int, event: Int,
        rate: Long, channelSource: String,
    ) {}
}
