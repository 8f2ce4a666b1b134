package o

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.VideoCallViewModel
import com.opentok.android.Connection
import com.opentok.android.Stream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.VideoCallTileHolder

/**
 * M2/M7: a subscriber's audio and video, as the SDK reports them switched off and on, update its
 * media state and the tile that shows it (muted mark, initials in place of the video).
 */
@RunWith(RobolectricTestRunner::class)
class SubscriberMediaStateTest {

    @Test
    fun aSubscribersAudioAndVideoChangesReachItsTile() {
        val manager = ServiceLocator.videoCallManager()
        val model = VideoCallViewModel.Factory("tok", "key", "sess").create(VideoCallViewModel::class.java)
        model.connect()
        val session = manager.sessionOf()!!
        session.sessionListener!!.onStreamReceived(session, Stream(Connection("""{"id":"p2","name":"Bob"}""")))
        shadowOf(Looper.getMainLooper()).idle()
        val subscriber = manager.subscribers.value.single()
        val tile = VideoCallTileHolder.create(FrameLayout(ServiceLocator.context()), model)
        tile.bind(manager.entries.value.single())
        assertNull(tile.binding.name.compoundDrawablesRelative[0])
        assertEquals(View.GONE, tile.binding.shortName.visibility)

        subscriber.streamListener!!.onAudioDisabled(subscriber)
        subscriber.videoListener!!.onVideoDisabled(subscriber, "publishVideo")
        val state = manager.subscriberStates[subscriber]!!
        assertFalse(state.hasAudio || state.hasVideo)
        assertNotNull(tile.binding.name.compoundDrawablesRelative[0])
        assertEquals(View.VISIBLE, tile.binding.shortName.visibility)

        subscriber.streamListener!!.onAudioEnabled(subscriber)
        assertNull(tile.binding.name.compoundDrawablesRelative[0])
    }
}
