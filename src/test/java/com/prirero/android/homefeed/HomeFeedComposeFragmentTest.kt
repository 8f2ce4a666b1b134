package com.prirero.android.homefeed

import com.prirero.android.waitFor
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import eventserver.EventServer
import o.ServiceLocator
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AnnouncementFeedItem
import o.HomeFeedViewModel
import o.LinkFeedItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.state.value.items == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val state = viewModel.state.value
        assertEquals(listOf("a1", "l1"), state.items!!.map { it.id })
        assertEquals("Welcome", (state.items!![0] as AnnouncementFeedItem).title)
        assertEquals("http://127.0.0.1/venue", (state.items!![1] as LinkFeedItem).url)
        assertEquals("http://127.0.0.1/header.png", state.headerImageUrl)

        // The screen itself: its base's integrity check (CoreFragment.onCreate, empty tables) stops it first.
        val failure = runCatching {
            launchBehindLanding(R.id.to_fragment_compose_blocks, Bundle().apply { putSerializable("nav_doc", navDoc) })
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertTrue("the base screen's integrity check stays in force: $failure", failure is StringIndexOutOfBoundsException)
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

    /** The screen as far as it comes: the fragment is added with its nav doc and stopped at CoreFragment.onCreate's check. */
    private fun screenBehindItsCheck(doc: BlocksListNavDoc): HomeFeedComposeFragment {
        var activity: PrireRoActivity? = null
        runCatching {
            launchBehindLanding(R.id.to_fragment_compose_blocks, Bundle().apply { putSerializable("nav_doc", doc) }) { activity = it }
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun find(fm: FragmentManager): Fragment? =
            fm.fragments.firstOrNull { it is HomeFeedComposeFragment } ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        return find(activity!!.supportFragmentManager) as HomeFeedComposeFragment
    }

    @Test
    fun pullToRefreshReloadsTheFeedAndWithAQuerySearchesIt() {
        val fragment = screenBehindItsCheck(navDoc)
        val holder = HomeFeedComposeFragment.BlocksListStateHolder(navDoc)

        HomeFeedSearchLambda(holder, fragment).invoke()
        assertTrue(fragment.viewModel.state.value.isRefreshing)
        waitFor { !fragment.viewModel.state.value.isRefreshing }
        assertFalse(fragment.viewModel.state.value.isRefreshing)
        assertEquals(listOf("a1", "l1"), fragment.viewModel.state.value.items!!.map { it.id })

        holder.searchQuery.value = "venue"
        HomeFeedSearchLambda(holder, fragment).invoke()
        assertTrue(fragment.viewModel.state.value.isRefreshing)
        waitFor { !fragment.viewModel.state.value.isRefreshing }
        assertFalse(fragment.viewModel.state.value.isRefreshing)
        assertEquals(listOf("a1", "l1"), fragment.viewModel.state.value.items!!.map { it.id })
    }

    @Test
    fun theFloatingWriteAPostButtonReportsItsActionAsWriteAPostFab() {
        val server = EventServer.start().pointAppHere()
        try {
            ServiceLocator.eventRepository().event = PrireRoEvent(
                eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url,
                config = mapOf("analytics" to mapOf("eventsPath" to "/api/v1/eid/1001/log/analytics/events"))
            )
            val fragment = screenBehindItsCheck(navDoc)
            val composePost = ObjectMapperFactory.getMapper().readValue(
                """{"path":"actions/compose-post","params":{"channel":"main"}}""", com.prirero.android.models.AppScriptInfo::class.java
            )
            WriteAPostFabAction(fragment, composePost).invoke()
            val end = System.currentTimeMillis() + 30_000
            while (server.store.analytics.none { it["name"] == "write_a_post_fab" } && System.currentTimeMillis() < end) Thread.sleep(50)
            assertTrue(server.store.analytics.toString(), server.store.analytics.any { it["name"] == "write_a_post_fab" })
        } finally {
            server.stop()
        }
    }
}
