/*
 * Runs a PostRequest against a local MockWebServer and checks what reached it. The event's nodeUrl
 * is the server root, and the request targets /sessions on the same server.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post request made without query headers still sends its POST. */
@RunWith(RobolectricTestRunner::class)
class SessionsPostRequestTest {

    @Test
    fun aRequestWithoutQueryHeadersIsSent() {
        // One queued empty-object response answers the single expected call.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("{}")); start() }
        try {
            val repository = ServiceLocator.eventRepository()
            repository.event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url("/").toString())

            runBlocking { PostRequest(repository, server.url("/sessions").toString(), mutableMapOf("day" to "2"), null, false).run() }

            // A count of 1 shows exactly one call went out, with no retry.
            assertEquals(1, server.requestCount)
            assertEquals("POST", server.takeRequest().method)
        } finally {
            // Shutting down in finally frees the server even when an assertion fails.
            server.shutdown()
        }
    }
}
