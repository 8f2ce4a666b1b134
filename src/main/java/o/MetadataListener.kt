package o

/**
 * Only metadata updates reach the view. Every other player callback does nothing.
 */
class MetadataListener(private val view: ClapsView) : PlayerListener {
    /**
     * Null metadata is passed on, and handleSnapshot returns without change.
     */
    override fun onMetaData(metadata: Map<String, Any?>?) = view.handleSnapshot(metadata)
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onMutedStateChanged(muteState: Boolean) {}
    override fun onRenderedFirstFrame() {}
    override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {}
    override fun sendStatistics(
        viewsDate: String, channel: String, engagement: String, action: String,
        eventGroup: String, eventCode: String, airChannel: Int, event: Int,
        rate: Long, channelSource: String,
    ) {}
}
