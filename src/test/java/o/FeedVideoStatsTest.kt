/*
 * Composes a PostItem for post p1 with a video URL and collects the analytics events it reports.
 * The shared player controller from ServiceLocator must then hold that URL. A statistics report
 * sent to each of its listeners must come back as one playback_stats event targeting p1, and
 * clearing the content must leave the controller with no listeners.
 */
package o

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The playing feed video's statistics reach the item's onVideoAnalyticsRequest through the app's player controller. */
@RunWith(RobolectricTestRunner::class)
class FeedVideoStatsTest {
    @Test
    fun thePlayingPostsVideoReportsItsStatisticsAsPlaybackStatsKeyedByThePost() {
        val events = mutableListOf<LiveStreamEvent>()
        val post = PostFeedItem("p1", null, "Ann", "hello", null, "https://example.org/v/index.m3u8")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PostItem(post, { _, _ -> }, { events += it }, "p1", false) }
        shadowOf(Looper.getMainLooper()).idle()

        val controller = ServiceLocator.getPlayerController()
        assertEquals("https://example.org/v/index.m3u8", controller.currentUrl)
        // A report as the controller sends it every 30 s while playing (Robolectric plays nothing).
        controller.listeners.forEach { it.sendStatistics("s1", "index", "https://example.org/v/index.m3u8", "application/x-mpegURL", "avc1", "640x360", 800_000, 2, 12, "https://example.org/v/") }
        // The single report becomes exactly one event; its position argument, 12, is read back as
        // player.position 12L.
        assertEquals(listOf("playback_stats"), events.map { it.eventName })
        assertEquals("p1", events[0].targetId)
        assertEquals(12L, events[0].player.position)

        // Replacing the content with nothing removes the PostItem, whose listener must then be
        // gone from the controller.
        activity.setContent { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, controller.listeners.size)
    }
}
