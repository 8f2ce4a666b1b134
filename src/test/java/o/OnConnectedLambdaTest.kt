package o

import android.os.Looper
import android.widget.FrameLayout
import app.VideoCallViewModel
import com.prirero.android.domain.data.model.PrireRoEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.VideoCallTileHolder
import java.time.Duration

/**
 * Once the call's session is connected, the camera is published under the user's name and
 * the call shows the "you" tile. (The call has no conversation here, so the start/join script,
 * behind the hidden status URL builder, is not run.)
 */
@RunWith(RobolectricTestRunner::class)
class OnConnectedLambdaTest {

    @Test
    fun theConnectedSessionPublishesTheCameraAsYou() {
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", user = mapOf("fname" to "Ann", "lname" to "Lee"))
        val manager = ServiceLocator.videoCallManager()
        val model = VideoCallViewModel.Factory("tok", "key", "sess").create(VideoCallViewModel::class.java)
        model.connect()
        val session = manager.sessionOf()!!

        session.sessionListener!!.onConnected(session)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val publisher = manager.publisherFlow.value!!
        assertEquals(listOf(publisher), session.publishers)
        assertEquals("Ann Lee", publisher.name)
        assertEquals(manager.publisherAudioLevelListener, publisher.audioLevelListener)
        val you = manager.entries.value.single()
        assertFalse(you.hasSubscriber)
        assertEquals("p1" to "Ann Lee", you.userId to you.formattedName)
        val tile = VideoCallTileHolder.create(FrameLayout(ServiceLocator.context()), model)
        tile.bind(you)
        assertEquals("conversation_nav.details.you", tile.binding.name.text.toString())
    }
}
