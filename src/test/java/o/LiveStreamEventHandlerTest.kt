/*
 * Opens a session on a local EventServer, builds a LiveStreamViewModel for ls1 and waits until it
 * counts one viewer and has subscribed to the stream's questions and interactions channels. On the
 * server, participant p2 then posts a question and starts watching, and both changes must appear
 * in the model's uiState.
 */
package o

import com.prirero.android.waitFor
import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.LiveStreamViewModel

/** Live updates: the live stream model follows the stream's realtime channels (questions, viewers). */
@RunWith(RobolectricTestRunner::class)
class LiveStreamEventHandlerTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    /**
     * True when any hub client has the channel among its topic values.
     */
    private fun subscribed(channel: String) = server.hub.clients.values.any { channel in it.topics.values }

    @Test
    fun questionsAndViewersOfOthersReachTheOpenModel() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val viewModel = LiveStreamViewModel("ls1", LiveStreamRepository())
        // Both subscriptions are awaited before the store changes, so the updates below cannot be
        // sent before the model listens.
        waitFor { viewModel.uiState.value.viewers == 1 && subscribed("liveStream/ls1/questions") && subscribed("liveStream/ls1/interactions") }

        val stream = server.store.liveStream("1001", "ls1")!!
        server.store.postQuestion("1001", stream, "p2", mapOf("question" to "Is this live?"))
        server.store.watch("1001", stream, "p2", true)
        waitFor { viewModel.uiState.value.questions.isNotEmpty() && viewModel.uiState.value.viewers == 2 }

        assertEquals(listOf("Is this live?"), viewModel.uiState.value.questions.map { it.question })
        assertEquals(2, viewModel.uiState.value.viewers)
    }
}
