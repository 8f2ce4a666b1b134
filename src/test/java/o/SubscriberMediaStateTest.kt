/*
 * Checks that a subscriber's audio and video, switched off and on through the SDK's listeners,
 * reach its media state in the manager and the tile showing it, without a new bind. The first test
 * connects the view model, feeds a stream in through the session listener and binds a lone tile by
 * hand. The second builds three items directly, lays them out in a real grid of the speaker and
 * page adapters, and scrolls pages off and back. Both read state from manager.subscriberStates,
 * keyed by the Subscriber instance. The tile is judged by the start drawable on its name (the
 * muted mark) and its initials' visibility.
 */
package o

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.VideoCallItem
import app.VideoCallViewModel
import com.opentok.android.Connection
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.ActiveSpeakerAdapter
import shared.VideoCallTileHolder
import shared.VideoPageAdapter

/**
 * A subscriber's audio and video, as the SDK reports them switched off and on, update its
 * media state and the tile that shows it (muted mark, initials in place of the video).
 */
@RunWith(RobolectricTestRunner::class)
class SubscriberMediaStateTest {

    @Test
    fun aSubscribersAudioAndVideoChangesReachItsTile() {
        val manager = ServiceLocator.videoCallManager()
        val model = VideoCallViewModel.Factory("tok", "key", "sess").create(VideoCallViewModel::class.java)
        // connect() gives the manager its session; without it sessionOf() is null and the !! below
        // throws.
        model.connect()
        val session = manager.sessionOf()!!
        session.sessionListener!!.onStreamReceived(session, Stream(Connection("""{"id":"p2","name":"Bob"}""")))
        // Runs what the stream callback left on the main looper, so the subscriber is in the list
        // before it is read; single() fails on none or on more than one.
        shadowOf(Looper.getMainLooper()).idle()
        val subscriber = manager.subscribers.value.single()
        // The tile sits in a plain FrameLayout, outside any RecyclerView, and is bound once by
        // hand, so every later change must reach it without bind being called again.
        val tile = VideoCallTileHolder.create(FrameLayout(ServiceLocator.context()), model)
        tile.bind(manager.entries.value.single())
        // Before any callback both media count as on: no muted mark beside the name and no
        // initials.
        assertNull(tile.binding.name.compoundDrawablesRelative[0])
        assertEquals(View.GONE, tile.binding.shortName.visibility)

        subscriber.streamListener!!.onAudioDisabled(subscriber)
        // Video off, with the reason string as the SDK passes it; after both calls the state has
        // neither audio nor video.
        subscriber.videoListener!!.onVideoDisabled(subscriber, "publishVideo")
        val state = manager.subscriberStates[subscriber]!!
        assertFalse(state.hasAudio || state.hasVideo)
        // The same tile, not rebound, now shows the muted mark and the initials.
        assertNotNull(tile.binding.name.compoundDrawablesRelative[0])
        assertEquals(View.VISIBLE, tile.binding.shortName.visibility)

        // Only audio comes back: the muted mark goes, while video stays off and the initials are
        // not checked here.
        subscriber.streamListener!!.onAudioEnabled(subscriber)
        assertNull(tile.binding.name.compoundDrawablesRelative[0])
    }

    @Test
    fun aTileScrolledOffAndBackStillFollowsItsSubscriber() {
        val manager = ServiceLocator.videoCallManager()
        val model = VideoCallViewModel.Factory("tok", "key", "sess").create(VideoCallViewModel::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each subscriber gets a state with audio and video on before its item is made, so every
        // tile starts out showing video.
        val (bob, cy, dee) = listOf("p2" to "Bob", "p3" to "Cy", "p4" to "Dee").map { (id, name) ->
            val subscriber = Subscriber(Stream(Connection("""{"id":"$id","name":"$name"}""")))
            manager.subscriberStates[subscriber] = SubscriberMediaState(true, true)
            VideoCallItem(id, name, subscriber, manager)
        }
        // The call screen's grid: Bob as the speaker on the first page, then Bob and Cy, then Dee, a page wide each.
        val speaker = ActiveSpeakerAdapter(model)
        val pages = VideoPageAdapter(model)
        val grid = RecyclerView(activity).apply {
            // Two spans in a horizontal grid give two rows per column.
            layoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
            // Shared stable ids let the speaker and page adapters give the same item the same id
            // across the concatenated list.
            adapter = ConcatAdapter(ConcatAdapter.Config.Builder().setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS).build(), speaker, pages)
        }
        activity.setContentView(grid)
        pages.submitList(listOf(bob, cy, dee))
        speaker.setSubscribers(listOf(bob, cy, dee))
        // Exactly 400 px each way gives layout a fixed viewport, so each scrollBy of 400 below
        // moves by one grid width.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 400, 400)
        // Only holders currently laid out are found; any other gives null and the cast throws, so
        // each call also checks that the tile is on screen.
        fun tile(position: Int) = grid.findViewHolderForAdapterPosition(position) as VideoCallTileHolder
        val bobsState = manager.subscriberStates[bob.subscriber!!]!!

        // The speaker's page scrolls off and back: RecyclerView reattaches its cached tile without a new bind.
        grid.scrollBy(400, 0)
        grid.scrollBy(-400, 0)
        // Position 0 is the speaker's tile; its initials show and hide with Bob's video although
        // it was not bound again.
        bobsState.onVideoStateChanged(false)
        assertEquals(View.VISIBLE, tile(0).binding.shortName.visibility)
        bobsState.onVideoStateChanged(true)
        assertEquals(View.GONE, tile(0).binding.shortName.visibility)

        // So does the page with Bob's and Cy's tiles.
        grid.scrollBy(400, 0)
        // A second step right reaches Dee's page, and the step back brings the page with Bob and
        // Cy on again after it was off screen.
        grid.scrollBy(400, 0)
        grid.scrollBy(-400, 0)
        // Position 1 is the first item of the page adapter, after the speaker's single tile, and
        // it is Bob's.
        assertEquals("Bob", tile(1).binding.name.text.toString())
        bobsState.onVideoStateChanged(false)
        assertEquals(View.VISIBLE, tile(1).binding.shortName.visibility)
    }
}
