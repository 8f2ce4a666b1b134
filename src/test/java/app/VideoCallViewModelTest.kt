package app

import com.prirero.android.waitFor
import com.opentok.android.Connection
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import o.partLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The call screen's model (VideoCallFragment builds it; the screen itself stops at its guard, see
 * VideoCallFragmentTest): the call's participants reach it as entries, with the names and media of
 * their streams.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallViewModelTest {

    @Test
    fun theCallsParticipantsReachTheScreenModelAsEntries() {
        val viewModel = VideoCallViewModel.Factory("token", "key", "session").create(VideoCallViewModel::class.java)
        var shown: List<VideoCallItem>? = null
        viewModel.entries.observeForever { shown = it }

        val subscriber = Subscriber(Stream(Connection("""{"id":"p2","name":"  Bob   Jones "}"""), audio = false))
        runBlocking { ServiceLocator.videoCallManager().partLoader(subscriber) }
        waitFor { !shown.isNullOrEmpty() }

        val entry = shown!!.single()
        assertEquals("p2", entry.streamLabel)
        assertEquals("Bob Jones", entry.formattedName)
        assertFalse(entry.hasAudio())
    }
}
