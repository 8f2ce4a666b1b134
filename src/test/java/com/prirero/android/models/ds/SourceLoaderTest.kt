/*
 * Checks SourceLoader and the repository's data flow against the local event server. Before each
 * test, a session is opened for event 1001 and the repository's event gets that session's auth key
 * and the server's URL. The node value holds the event's API base, under which a URL source's
 * relative path is requested. An Enum source emits its params without any request. A URL source is
 * expected to throw on load, so the repository's cached flow is then driven directly.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.utils.ObjectMapperFactory
import eventserver.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourceLoaderTest {

    private val server = EventServer.start().pointAppHere()
    private lateinit var node: String

    @Before
    fun activateEvent() {
        val session = server.store.openSession("1001", "p1")
        node = server.url + "/api/v1/eid/1001"
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url
        )
    }

    @After
    fun stop() = server.stop()

    private fun source(json: String): DataSource = ObjectMapperFactory.getMapper().readValue(json, DataSource::class.java)

    @Test
    fun anEnumSourceGivesItsParamsAsTheAskedTypeWithoutTheNode() = runBlocking {
        val loader = SourceLoader.forDataSource(source("""{"source_type":"Enum","params":{"title":"Menu","count":2}}"""), "nav_menu")

        // The Enum path emits the params once and marks the loader consumed.
        val value = loader.load<Map<String, Any>>().toList()

        // There is one emission, the params map, with count still read as an Int.
        assertEquals(listOf(mapOf("title" to "Menu", "count" to 2)), value)
        assertTrue(loader.consumed.get())
    }

    @Test
    fun aUrlSourceStopsAtTheHiddenNodeUrlAndTheCachedRequestBehindItFallsBackWhenTheNodeIsGone() = runBlocking {
        val loader = SourceLoader.forDataSource(source("""{"source_type":"URL","method":"get","source_url":"/rows/sessions"}"""))
        var stopped: Throwable? = null
        try {
            loader.load<Map<String, Any>>()
        } catch (e: ArrayIndexOutOfBoundsException) {
            stopped = e
        }
        assertTrue(stopped != null)

        val repository = ServiceLocator.repository()
        val url = "$node/rows/sessions"
        // cache = true stores the answer for this URL. The seeded session rows report a total of
        // 3.
        val fresh = withTimeout(10000) { repository.getDataFlow<Map<String, Any>>(url, loader.getRenderedHeaders(), cache = true).first() }
        assertEquals(3, fresh["total"])

        // With the server stopped, the uncached request fails and the flow falls back to the
        // answer stored for the same URL, so both maps are equal.
        server.stop()
        val offline = repository.getDataFlow<Map<String, Any>>(url, emptyMap(), cache = false).first()
        assertEquals(fresh, offline)
    }

    @Test
    fun aFailedUncachedRequestWithNothingStoredGivesNull() = runBlocking {
        // Nothing was ever stored for /rows/none, so the failing request emits null.
        server.stop()
        val none = withTimeout(10000) {
            ServiceLocator.repository().getDataFlow<Map<String, Any>?>("$node/rows/none", emptyMap(), cache = false).first()
        }
        assertEquals(null, none)
    }
}
