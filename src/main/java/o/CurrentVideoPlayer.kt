package o

import com.google.android.exoplayer2.ExoPlayer

/**
 * The one player of the feed's videos: which item it plays, whether it is shown full screen,
 * and the player: the app's one video player controller's, which reports the statistics of
 * what it plays to its listeners.
 */
class CurrentVideoPlayer {
    var playingItemId: String? = null
    var isFullscreen: Boolean = false
    val player: ExoPlayer get() = ServiceLocator.getPlayerController().player

    /** Plays the url for the item, muted, its statistics going to [stats] until it is removed. */
    fun play(itemId: String, url: String, stats: core.VideoPlayerListener) {
        playingItemId = itemId
        ServiceLocator.getPlayerController().apply {
            listeners.add(stats)
            setMuted(true)
            play(url)
        }
    }

    fun stop() {
        ServiceLocator.getPlayerController().pause()
    }
}

private val sharedVideoPlayer = CurrentVideoPlayer()

fun currentVideoPlayer(): CurrentVideoPlayer = sharedVideoPlayer
