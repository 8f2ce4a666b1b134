/*
 * Starts an in-process event server, opens a session for event 1001 and person p1, points the
 * event repository at it and opens poll pe1 on live stream ls1. The view model is created only
 * afterwards, and waitFor holds the test until the poll and one viewer reach its state. A vote for
 * answer a2 is then awaited until some answer counts one vote.
 */
package shared

import com.prirero.android.waitFor
import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import o.LiveStreamRepository
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live stream screen's model shows the open poll and the viewers, and votes (with the event's session). */
@RunWith(RobolectricTestRunner::class)
class LiveStreamViewModelTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, stopped after it.
     */
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun theOpenPollIsShownAndAVoteCountsIt() {
        // The session's auth key goes into the event the repository holds, so the model's calls
        // carry this session.
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        server.store.executePoll("1001", "ls1", "pe1")

        val viewModel = LiveStreamViewModel("ls1", LiveStreamRepository())
        waitFor { viewModel.uiState.value.poll != null && viewModel.uiState.value.viewers == 1 }
        val poll = viewModel.uiState.value.poll!!
        assertEquals("pe1", poll.id)
        assertEquals(1, viewModel.uiState.value.viewers)

        viewModel.vote(listOf("a2"))
        waitFor { viewModel.uiState.value.poll!!.answers.any { it.votes == 1 } }
        assertEquals(1, viewModel.uiState.value.poll!!.answers.first { it.id == "a2" }.votes)
    }
}
