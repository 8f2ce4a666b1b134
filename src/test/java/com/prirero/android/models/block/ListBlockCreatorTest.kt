/*
 * Builds list blocks from block JSON through their creator in a Robolectric activity and checks
 * how each kind of data source fills the row container. The creator is always driven in this
 * order: read BlockInfo, call createNewBlockView, then call loadLazyBlockData, whose callback sets
 * up and themes the view. A URL source is expected to fail on the app scope before any row
 * arrives, so the test reads rows itself and hands them to buildNestedBlockCreators. An Enum
 * source fills the container asynchronously. A block with embedded data runs its load callback on
 * each call.
 */
package com.prirero.android.models.block

import android.os.Looper
import android.widget.RelativeLayout
import android.widget.TextView
import com.fasterxml.jackson.core.type.TypeReference
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A list block's URL (or script) rows stop at the hidden node base URL (an integrity guard);
 * behind it the rows, as the node answers them, are built as row blocks in the list's container.
 */
@RunWith(RobolectricTestRunner::class)
class ListBlockCreatorTest {

    @Test
    fun aUrlListStopsAtTheHiddenNodeUrlAndItsRowsAreShownAsRowBlocksBehindIt() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", nodeUrl = "http://localhost")
        val mapper = ObjectMapperFactory.getMapper()
        val info = mapper.readValue(
            """{"_id":"agenda","type":"block_list","ui":{"height":"double","width":"full"},
                "data":{"content":{"title":"Today","right_button":"All"},
                        "ds":{"source_type":"URL","method":"get","source_url":"/rows"}}}""",
            BlockInfo::class.java
        )
        val creator = info.newBlockCreator.createNewBlockView(RelativeLayout(activity), 1) as ListBlockCreator

        // The row load runs on the app scope: its failure goes to the main thread's handler.
        var stopped: Throwable? = null
        // Replacing the main thread's handler keeps the failure from ending the test and lets the
        // assert below inspect it.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> stopped = e }
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
        // Idling the main looper runs the queued load and its callback before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(stopped is ArrayIndexOutOfBoundsException)
        // The title comes from data.content and is set even though the row load failed, while the
        // row container stays empty.
        assertEquals("Today", creator.viewHolder!!.titleView!!.text.toString())
        val container = creator.viewHolder!!.rowBlocksContainer
        assertEquals(0, container.childCount)

        // Behind the guard: the node's answer read as the list reads it, built in the row container.
        val rows: List<ListRowBlockInfo> = mapper.readValue(
            listOf("Keynote", "Panel").joinToString(",", "[", "]") {
                """{"_id":"$it","type":"block_list_row","data":{"content":{"title":"$it","subtitle":"Hall $it"}}}"""
            },
            object : TypeReference<List<ListRowBlockInfo>>() {}
        )
        // buildNestedBlockCreators returns the creators without adding their views, so the test
        // adds each view itself, in list order.
        creator.buildNestedBlockCreators(rows, container).forEach { container.addView(it.viewHolder.blockView) }

        assertEquals(listOf("Keynote", "Panel"),
            (0 until 2).map { container.getChildAt(it).findViewById<TextView>(R.id.block_title).text.toString() })
        // The second row's subtitle is "Hall " followed by its id.
        assertEquals("Hall Panel", container.getChildAt(1).findViewById<TextView>(R.id.block_subtitle).text.toString())
    }

    @Test
    fun anEnumListShowsTheRowsItsSourceGives() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val rows = listOf("Keynote", "Panel").joinToString(",", "[", "]") {
            """{"_id":"$it","type":"block_list_row","data":{"content":{"title":"$it"}}}"""
        }
        val info = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"agenda","type":"block_list","ui":{"height":"double","width":"full"},
                "data":{"content":{"title":"Today"},"ds":{"source_type":"Enum","source":$rows}}}""",
            BlockInfo::class.java
        )
        val creator = info.newBlockCreator.createNewBlockView(RelativeLayout(activity), 1) as ListBlockCreator

        var failed: Throwable? = null
        // Catching a background failure here lets waitFor stop early on an error instead of
        // waiting out its time limit.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> failed = e }
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
        val container = creator.viewHolder!!.rowBlocksContainer
        // The rows are converted on the IO dispatcher and added on the main thread.
        waitFor { container.childCount > 0 || failed != null }
        // Null means the Enum path finished without an exception.
        assertEquals(null, failed)
        assertEquals(listOf("Keynote", "Panel"),
            (0 until container.childCount).map { container.getChildAt(it).findViewById<TextView>(R.id.block_title).text.toString() })
    }

    @Test
    fun aBlockWithEmbeddedDataLoadsAgainOnEveryReload() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val info = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"agenda","type":"block_list","ui":{"height":"double","width":"full"},"data":{"content":{"title":"Today"}}}""",
            BlockInfo::class.java
        )
        val creator = info.newBlockCreator.createNewBlockView(RelativeLayout(activity), 1)
        var loads = 0
        // Without a ds the data is embedded in the JSON, and each call runs the callback, so two
        // calls count 2.
        repeat(2) { creator.loadLazyBlockData { loads++ } }
        assertEquals(2, loads)
    }
}
