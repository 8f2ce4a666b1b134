package core

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import o.ErrorReporter

/** Listens to one player: its playback errors are reported. */
class PlayerListener(private val player: ExoPlayer) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        ErrorReporter.report(error, "Playback failed at ${player.currentPosition} ms")
    }
}
