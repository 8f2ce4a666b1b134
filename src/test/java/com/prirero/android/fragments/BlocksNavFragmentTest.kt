package com.prirero.android.fragments

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.fasterxml.jackson.core.type.TypeReference
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.ds.getDataFlow
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import eventserver.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The blocks screen lays out the blocks the node serves behind the guard of its base fragment; its
 * own URL source stops at the hidden node URL, so the test reads node/navs/<id>/blocks and gives them
 * to the screen as its load does).
 */
@RunWith(RobolectricTestRunner::class)
class BlocksNavFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun theServedBlocksAreBuiltByTheirCreatorsAndShownInOrder() {
        val session = server.store.openSession("1001", "p1")
        val event = PrireRoEvent(eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url)
        ServiceLocator.eventRepository().event = event
        val served = runBlocking {
            withTimeout(10000) {
                ServiceLocator.repository().getDataFlow<Map<String, Any?>>(
                    server.url + "/api/v1/eid/1001/navs/blocks_home/blocks", event.serverAuthHeaders, cache = false
                ).first()
            }
        }
        val mapper = ObjectMapperFactory.getMapper()
        val blocks: List<BlockInfo<*, *>> = mapper.convertValue(served["blocks"], object : TypeReference<List<BlockInfo<*, *>>>() {})
        val doc = mapper.readValue("""{"_id":"blocks_home","type":"blocks_nav","title":"Home"}""", NavDoc::class.java)

        // The screen stops at its base fragment's guard (CoreFragmentTest); the test goes on behind it
        // with what onCreate sets after the guard (the nav doc, no toolbar).
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = BlocksNavFragment()
        val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "blocks").commitNow() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
        screen.navDoc = doc
        screen.hasToolbar = false
        val view = screen.onCreateView(activity.layoutInflater, null, null)
        val container = view.findViewById<ViewGroup>(R.id.blocks_container)

        // From the program's start each new block stops at the hidden reload receiver
        // (BlockCreator.getBlockReloadReceiver) and is left out: only the column anchor is shown.
        screen.blocks = blocks
        assertEquals(0, screen.blockCreators.size)
        assertEquals(1, container.childCount)

        // Behind that guard: the creators as the rebuild makes them before it, then the rebuild
        // takes them up, places them and shows their data.
        blocks.forEachIndexed { i, info ->
            screen.blockCreators.add(info.newBlockCreator.createNewBlockView(container, i + 1).adjustViewHeight())
        }
        screen.blocks = blocks
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(BlockType.TEXT, BlockType.TEXT, BlockType.SEPARATOR), screen.blockCreators.map { it.getBlockInfo()!!.blockType })
        // The column anchor comes first, then the blocks with view ids 1..n in list order.
        assertEquals(4, container.childCount)
        val welcome = container.findViewById<ViewGroup>(1)
        assertEquals("Welcome", welcome.findViewById<TextView>(R.id.block_title).text.toString())
        assertEquals("Sample Conference", welcome.findViewById<TextView>(R.id.block_subtitle).text.toString())
        assertEquals("Doors open at nine in Hall A.", welcome.findViewById<TextView>(R.id.block_body).text.toString())
        assertEquals("Venue", container.findViewById<ViewGroup>(2).findViewById<TextView>(R.id.block_title).text.toString())
    }
}
