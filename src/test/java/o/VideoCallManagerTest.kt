/*
 * Connects the call screen's model so the manager has a session, then drives that session's
 * listeners as the SDK would. A stream arrives, two moderator signals come in, and the stream
 * drops. After each step the test idles the main looper before it checks four things: the
 * manager's subscribers and entries, the session's own subscriber list, and the events collected
 * from the manager.
 */
package o

import android.os.Looper
import app.VideoCallViewModel
import com.opentok.android.Connection
import com.opentok.android.Stream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The call's session, once the screen's model connects, subscribes to the streams the SDK
 * reports (as participants of the call), drops them again, and turns a moderator's signals into the events the call screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallManagerTest {

    @Test
    fun theSessionFollowsStreamsAndModeratorSignals() {
        val manager = ServiceLocator.videoCallManager()
        VideoCallViewModel.Factory("tok", "key", "sess").create(VideoCallViewModel::class.java).connect()
        val session = manager.sessionOf()!!
        val events = mutableListOf<VideoCallManager.Event>()
        // Started undispatched on the unconfined dispatcher, the collector runs up to its first
        // suspension right here, so it is already collecting when the signals below are sent.
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { manager.events.collect { events += it } }

        val stream = Stream(Connection("""{"id":"p2","name":"Bob"}"""))
        session.sessionListener!!.onStreamReceived(session, stream)
        shadowOf(Looper.getMainLooper()).idle()
        val subscriber = manager.subscribers.value.single()
        assertEquals(stream, subscriber.stream)
        assertEquals(listOf(subscriber), session.subscribers)
        // The new subscriber carries the manager's own audio level listener.
        assertEquals(manager.subscriberAudioLevelListener, subscriber.audioLevelListener)
        assertEquals(listOf("Bob"), manager.entries.value.map { it.formattedName })

        // Signals are told apart by type alone; the connection and the data are null.
        session.signalListener!!.onSignalReceived(session, "forceMute", null, null)
        session.signalListener!!.onSignalReceived(session, "kickout", null, null)
        shadowOf(Looper.getMainLooper()).idle()
        // One event per signal, in the order the signals came.
        assertEquals(listOf(VideoCallManager.MuteEvent, VideoCallManager.KickoutEvent), events)

        // Dropping the same Stream instance removes its subscriber from the manager, its entries
        // and the session.
        session.sessionListener!!.onStreamDropped(session, stream)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.subscribers.value.isEmpty() && session.subscribers.isEmpty())
        assertTrue(manager.entries.value.isEmpty())
    }
}
