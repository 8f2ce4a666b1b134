/*
 * Checks that the blocks-list screen appends a fetched page of blocks to its list and renders it.
 * A local event server is started and a session opened, and the event repository is pointed at it.
 * The blocks are fetched directly and converted into BlockInfo objects. The screen is added to an
 * activity and is expected to stop in onCreate. The test then sets its nav doc and toolbar flag by
 * hand and runs onCreateView. LoadMoreResultHandler is fed the page while a load is pending, and
 * the test checks the list, the loading flag, the page param and the first row's text.
 */
package com.prirero.android.fragments

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.getDataFlow
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import eventserver.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The blocks list screen appends a page of blocks (LoadMoreResultHandler) and shows each block
 * through its creator. The page is the one the node serves for the nav (node/navs/<id>/blocks).
 */
@RunWith(RobolectricTestRunner::class)
class BlocksListNavFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun aLoadedPageIsAppendedToTheListAndShownBlockByBlock() {
        val session = server.store.openSession("1001", "p1")
        // The event carries this session's authKey and the server URL, and is set on the event
        // repository before both the fetch and the screen read it.
        val event = PrireRoEvent(eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url)
        ServiceLocator.eventRepository().event = event
        // Only the first emission of the data flow is taken, with cache = false passed; if nothing
        // arrives within 10000 ms, withTimeout throws and the test fails.
        val served = runBlocking {
            withTimeout(10000) {
                ServiceLocator.repository().getDataFlow<Map<String, Any?>>(
                    server.url + "/api/v1/eid/1001/navs/blocks_news/blocks", event.serverAuthHeaders, cache = false
                ).first()
            }
        }
        val mapper = ObjectMapperFactory.getMapper()
        // The anonymous TypeReference keeps the generic element type at runtime, so Jackson builds
        // BlockInfo objects from the served blocks entry instead of leaving plain maps.
        val page: List<BlockInfo<*, *>> = mapper.convertValue(served["blocks"], object : TypeReference<List<BlockInfo<*, *>>>() {})
        // The cast succeeds only if the mapper picks BlocksListNavDoc from the type field
        // blocks_list_nav; otherwise a ClassCastException ends the test here.
        val doc = mapper.readValue(
            """{"_id":"blocks_news","type":"blocks_list_nav","title":"News","ds":{"source_type":"Enum","params":{}}}""",
            NavDoc::class.java
        ) as BlocksListNavDoc

        // Behind the guard of the base fragment (CoreFragmentTest), with what onCreate sets after it.
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = BlocksListNavFragment()
        // commitNow runs onCreate synchronously; runCatching keeps the expected
        // StringIndexOutOfBoundsException from ending the test, so the fields onCreate would set
        // are filled in below.
        val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "blocks_list").commitNow() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
        screen.navDoc = doc
        screen.hasToolbar = false
        val view = screen.onCreateView(activity.layoutInflater, null, null)
        // Before any page is handed over, the adapter holds no items.
        assertEquals(0, screen.adapter.itemCount)

        // The next page asked for (as loadMore does), then its result.
        screen.adapter.isLoading = true
        (screen.navDoc as BlocksListNavDoc).dataSource.params["page"] = 2
        // The loading flag and page = 2 imitate a pending loadMore, so the asserts below show that
        // the handler clears both after appending the page.
        LoadMoreResultHandler(screen).invoke(page)
        // Idling the main looper runs whatever the handler posted to the main thread before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("news1", "news2"), screen.blocks.map { it.id })
        assertFalse(screen.adapter.isLoading)
        assertFalse((screen.navDoc as BlocksListNavDoc).dataSource.params.containsKey("page"))
        val recycler = view.findViewById<RecyclerView>(R.id.rvBlocks)
        // Measuring and laying out the RecyclerView makes it create and bind view holders; without
        // this, findViewHolderForAdapterPosition(0) returns null and the !! fails.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Keynote moved", first.findViewById<TextView>(R.id.block_title).text.toString())
        assertEquals("The keynote starts at ten.", first.findViewById<TextView>(R.id.block_body).text.toString())
    }
}
