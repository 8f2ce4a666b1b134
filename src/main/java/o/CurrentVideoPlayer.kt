package o

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/**
 * The one player of the feed's videos: which item it plays, whether it is shown full screen,
 * and the player itself, made when the first video plays.
 */
class CurrentVideoPlayer {
    var playingItemId: String? = null
    var isFullscreen: Boolean = false
    var player: ExoPlayer? = null
        private set

    /** Plays the url for the item, muted, from its start. */
    fun play(context: Context, itemId: String, url: String) {
        val exoPlayer = player ?: ExoPlayer.Builder(context.applicationContext).build().also { player = it }
        playingItemId = itemId
        exoPlayer.volume = 0f
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun stop() {
        player?.stop()
    }
}

private val sharedVideoPlayer = CurrentVideoPlayer()

fun currentVideoPlayer(): CurrentVideoPlayer = sharedVideoPlayer
