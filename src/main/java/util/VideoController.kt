/*
 * Wraps one ExoPlayer built at construction: setMediaUrl loads and prepares a url, the
 * play-when-ready flag, resume and pause drive it, and release frees it.
 */
package util

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/** One video player (ExoPlayer) of a media url. */
class VideoController(context: Context) {

    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    /**
     * Preparing starts loading at once; playback still waits on playWhenReady or resume.
     */
    fun setMediaUrl(url: String) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    fun resume() = player.play()

    fun pause() = player.pause()

    fun release() = player.release()
}
