/*
 * Checks VideoPlayerController's media filter and playback lifecycle on a real ExoPlayer under
 * Robolectric. A listener records each muted-state change. play, setMuted and pause are checked
 * through the player's playWhenReady and volume. After release, a second play with a start
 * position must yield a player that is buffering at that position, and reset clears the current
 * URL.
 */
package core

import com.google.android.exoplayer2.Player
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoPlayerControllerTest {
    @Test
    fun playsSupportedStreamsAndTellsListenersAboutMuting() {
        // An .m3u8 path with a query string passes; a .png path does not.
        assertTrue(VideoPlayerController.isSupportedMedia("https://node/media/1/index.m3u8?t=1"))
        assertFalse(VideoPlayerController.isSupportedMedia("https://node/image/icon.png"))

        val controller = VideoPlayerController(ServiceLocator.context(), null, ServiceLocator.okHttpClient)
        val muted = mutableListOf<Boolean>()
        controller.listeners += object : VideoPlayerListener {
            override fun onMutedStateChanged(state: Boolean) {
                muted += state
            }
            override fun sendStatistics(sessionId: String, name: String?, url: String?, mimeType: String?, codec: String?,
                                        resolution: String, bitrate: Int, count: Int, from: Long, messageId: String) {}
        }

        // The .invalid host never resolves, so only state that play sets synchronously is checked.
        controller.play("https://node.invalid/media/1/index.m3u8", headers = mapOf("Authorization" to "Bearer k"))
        assertEquals("https://node.invalid/media/1/index.m3u8", controller.currentUrl)
        assertTrue(controller.player.playWhenReady)

        controller.setMuted(true)
        // Muting sets the volume to 0 and notifies the listener once, with true.
        assertEquals(0f, controller.player.volume)
        assertEquals(listOf(true), muted)

        controller.pause()
        assertFalse(controller.player.playWhenReady)

        // Played again after a release, from a start position: a new player prepares it from there.
        controller.release()
        controller.play("https://node.invalid/media/1/index.m3u8", 5_000)
        // Reading controller.player after release gives the new player, which is buffering because
        // its source was just prepared from 5000 ms.
        assertEquals(Player.STATE_BUFFERING, controller.player.playbackState)
        assertEquals(5_000, controller.player.currentPosition)
        controller.reset()
        assertEquals(null, controller.currentUrl)
    }
}
