/*
 * Runs LiveStreamRepository against a local EventServer for event 1001. The first test reads ls1
 * as published and live, posts a question and reads it back, and expects an Error with httpCode
 * 404 for an unknown stream. The second test uses an opened session: watching reports one viewer,
 * and a vote for a2 on the executed poll pe1 counts one. After stopWatching, the stream's watchers
 * set must become empty.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveStreamRepositoryTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun theStreamAndItsQuestionsComeFromTheNode() = runBlocking {
        // Unlike the second test, no session is opened here, so this event has no auth key.
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url)
        ServiceLocator.eventRepository().event = event
        val repository = LiveStreamRepository()

        val initial = (repository.getInitialState(event, "ls1") as NetworkResult.Success).data
        assertEquals(LiveStream.State.PUBLISHED, initial.liveStream!!.state)
        assertTrue(initial.liveStream!!.isLive)

        assertTrue(repository.postQuestion(event, "ls1", "Slides?", true) is NetworkResult.Success)
        val questions = (repository.getQuestions(event, "ls1") as NetworkResult.Success).data
        assertEquals(listOf("Slides?"), questions.map { it.question })

        val missing = repository.getLiveStream(event, "unknown")
        assertTrue(missing is NetworkResult.Error && missing.httpCode == 404)
    }

    @Test
    fun watchingAndVotingCarryTheEventSession() = runBlocking {
        val session = server.store.openSession("1001", "p1")
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        ServiceLocator.eventRepository().event = event
        val repository = LiveStreamRepository()

        assertEquals(1, (repository.startWatching(event, "ls1") as NetworkResult.Success).data.viewers)
        // The poll is executed on the server first; submitPoll then answers with the poll's vote
        // counts.
        server.store.executePoll("1001", "ls1", "pe1")
        val poll = (repository.submitPoll(event, "ls1", "pe1", listOf("a2")) as NetworkResult.Success).data
        assertEquals(1, poll.answers.first { it.id == "a2" }.votes)

        repository.stopWatching(event, "ls1")
        val watchers = server.store.liveStream("1001", "ls1")!!
        // The watchers set is polled until empty rather than checked once right after stopWatching
        // returns.
        waitFor { (watchers["watchers"] as Set<*>).isEmpty() }
        assertTrue((watchers["watchers"] as Set<*>).isEmpty())
    }
}
