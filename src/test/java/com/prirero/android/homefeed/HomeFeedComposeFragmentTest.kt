package com.prirero.android.homefeed

import android.os.Bundle
import android.os.Looper
import com.lpl.lpleventsv2.R
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AnnouncementFeedItem
import o.HomeFeedViewModel
import o.LinkFeedItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFeedComposeFragmentTest {

    private val navDoc = ObjectMapperFactory.getMapper().readValue(
        """{"_id":"nav_home","type":"blocks_list_nav","title":"Home","ds":{"source_type":"Enum","params":{
           "header_image":"http://127.0.0.1/header.png",
           "items":[{"_id":"a1","type":"announcement","title":"Welcome","text":"Doors open at 9"},
                    {"_id":"l1","type":"link","title":"Venue","url":"http://127.0.0.1/venue"}]}}}""",
        NavDoc::class.java
    ) as BlocksListNavDoc

    @Test
    fun homeFeedLoadsItsItemsFromTheNavSourceAndTheScreenStopsAtItsHiddenNavCheck() {
        // Behind the screen's guard: its view model reads the feed from the nav's data source.
        val viewModel = HomeFeedViewModel(navDoc)
        viewModel.startUpdates()
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.state.value.items == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val state = viewModel.state.value
        assertEquals(listOf("a1", "l1"), state.items!!.map { it.id })
        assertEquals("Welcome", (state.items!![0] as AnnouncementFeedItem).title)
        assertEquals("http://127.0.0.1/venue", (state.items!![1] as LinkFeedItem).url)
        assertEquals("http://127.0.0.1/header.png", state.headerImageUrl)

        // The screen itself: its content first compares the nav id with hidden ids (empty tables).
        val failure = runCatching {
            launchBehindLanding(R.id.to_fragment_compose_blocks, Bundle().apply { putSerializable("nav_doc", navDoc) })
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertTrue("the hidden nav-id check stays in force: $failure", failure is StringIndexOutOfBoundsException)
    }

    @Test
    fun writeAPostRowTakesTheNavsComposePostAction() {
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"nav_feed","type":"blocks_list_nav","searchable":true,
               "nav_bar_actions":[{"path":"actions/open-filter"},{"path":"actions/compose-post","params":{"channel":"main"}}]}""",
            NavDoc::class.java
        ) as BlocksListNavDoc
        val holder = HomeFeedComposeFragment.BlocksListStateHolder(doc)
        assertEquals("actions/compose-post", holder.writeAPostAction!!.path)
        assertEquals(mapOf("channel" to "main"), holder.writeAPostAction!!.params)
        assertTrue(holder.hasSearch)
        assertEquals(null, HomeFeedComposeFragment.BlocksListStateHolder(navDoc).writeAPostAction)
    }
}
