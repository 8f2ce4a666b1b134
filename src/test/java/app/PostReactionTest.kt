/*
 * Posts claps for a live stream through the repository to the local EventServer, then reads the
 * count back with getResult at the reactions path. It also checks that an unknown stream id
 * returns a NetworkResult.Error carrying the 404 status.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostReactionTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun clapsReachTheLiveStreamAndErrorsCarryTheStatus() = runBlocking {
        val repository = ServiceLocator.eventRepository()
        repository.event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url)

        // Each test instance starts its own server, so one post gives a count of 1. That count
        // appears in the post's response and in the read that follows.
        val clapped = repository.postReaction("ls1") as NetworkResult.Success<*>
        assertEquals(1, (clapped.data as Map<*, *>)["claps"])

        val read = repository.getResult("${server.url}/api/v1/eid/1001/log/live-stream/ls1/reactions") as NetworkResult.Success<*>
        assertEquals(1, (read.data as Map<*, *>)["claps"])

        val missing = repository.postReaction("unknown")
        assertTrue(missing is NetworkResult.Error && missing.httpCode == 404)
    }
}
