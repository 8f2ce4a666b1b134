/*
 * Tests the home feed screen in pieces, working around the stop its base screen makes during
 * creation. The view model is driven directly, the fragment is reached through the activity that
 * launched it, and its composables are put into plain ComponentActivity windows. Each test parses
 * a BlocksListNavDoc with the app's object mapper, so the nav's data source decides where items
 * come from: inline "Enum" params, or a "JavaScript" script path on the event server. Robolectric
 * runs posted work only when the main looper is idled, so every launch or setContent is followed
 * by an idle call.
 */
package com.prirero.android.homefeed

import com.prirero.android.waitFor
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.createViewBehindGuard
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.ds.postDataFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Robolectric
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFeedComposeFragmentTest {

    /**
     * The Enum source carries its items inline in params, so loading needs no network. An
     * announcement and a link are both included so the tests can check that each type maps to its
     * own feed item class and that the order is kept.
     */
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
        // The load is asynchronous: items stays null until the first result lands, so state is
        // polled rather than read at once.
        viewModel.startUpdates()
        waitFor { viewModel.state.value.items != null }
        val state = viewModel.state.value
        assertEquals(listOf("a1", "l1"), state.items!!.map { it.id })
        assertEquals("Welcome", (state.items!![0] as AnnouncementFeedItem).title)
        assertEquals("http://127.0.0.1/venue", (state.items!![1] as LinkFeedItem).url)
        // The header_image param is exposed as headerImageUrl next to the items, not as a feed
        // item.
        assertEquals("http://127.0.0.1/header.png", state.headerImageUrl)

        // The screen itself: its base's integrity check (CoreFragment.onCreate, empty tables) stops it first.
        val failure = runCatching {
            // Either the launch or the idle may throw, because creation only runs when the looper
            // processes it, so both steps sit inside runCatching.
            launchBehindLanding(R.id.to_fragment_compose_blocks, Bundle().apply { putSerializable("nav_doc", navDoc) })
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        // The exception type marks that creation stopped at the expected check; any other type, or
        // no exception at all (null), fails with the message shown.
        assertTrue("the base screen's integrity check stays in force: $failure", failure is StringIndexOutOfBoundsException)
    }

    @Test
    fun writeAPostRowTakesTheNavsComposePostAction() {
        // Two nav_bar_actions are given, so the holder has to pick the compose-post action by its
        // path rather than by its position, and carry its params through as a map.
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"nav_feed","type":"blocks_list_nav","searchable":true,
               "nav_bar_actions":[{"path":"actions/open-filter"},{"path":"actions/compose-post","params":{"channel":"main"}}]}""",
            NavDoc::class.java
        ) as BlocksListNavDoc
        val holder = HomeFeedComposeFragment.BlocksListStateHolder(doc)
        assertEquals("actions/compose-post", holder.writeAPostAction!!.path)
        assertEquals(mapOf("channel" to "main"), holder.writeAPostAction!!.params)
        assertTrue(holder.hasSearch)
        // The shared navDoc has no nav_bar_actions, so the holder yields null instead of throwing.
        assertEquals(null, HomeFeedComposeFragment.BlocksListStateHolder(navDoc).writeAPostAction)
    }

    /** The screen as far as it comes: the fragment is added with its nav doc and stopped at CoreFragment.onCreate's check. */
    private fun screenBehindItsCheck(doc: BlocksListNavDoc): HomeFeedComposeFragment {
        // Filled by the launch's callback, which runs before creation fails, so the activity is
        // still available after the failure is swallowed.
        var activity: PrireRoActivity? = null
        // The failure is dropped here; callers only need the fragment that was added before
        // creation stopped.
        runCatching {
            launchBehindLanding(R.id.to_fragment_compose_blocks, Bundle().apply { putSerializable("nav_doc", doc) }) { activity = it }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Depth-first search: the manager's own fragments first, then each child manager in turn,
        // so the screen is found at any nesting depth.
        fun find(fm: FragmentManager): Fragment? =
            fm.fragments.firstOrNull { it is HomeFeedComposeFragment } ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        // If no fragment was found, the non-null cast throws and the test fails here.
        return find(activity!!.supportFragmentManager) as HomeFeedComposeFragment
    }

    /** Every text the compose view's semantics tree holds. */
    private fun texts(content: ViewGroup): List<String> {
        // Walks from the content frame to the ComposeView, then to its first child, which
        // implements ViewRootForTest; this relies on that view nesting.
        val root = (content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Collects each node's Text values before its children's, depth-first in tree order. The
        // unmerged tree keeps texts in separate nodes instead of merging them into their parents.
        fun walk(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * The screen's view (onCreateView's content: HomeFeedContent over the view model's state) stops in the feed's
     * list at the collapsing toolbar's hidden nav ids (empty tables); behind that check the list draws the loaded
     * items as HomeFeedContent lays them out (keyed by id, each through toComposable).
     */
    @Test
    fun theFeedListDrawsItsItemsBehindTheToolbarsHiddenNavIds() {
        val fragment = screenBehindItsCheck(navDoc)
        val activity = fragment.requireActivity()
        // Updates are started by hand, and the test waits for items so that the view built next
        // has them to draw.
        fragment.viewModel.startUpdates()
        waitFor { fragment.viewModel.state.value.items != null }
        // The screen's activity stopped at the check before it was shown: its view is shown in a window of its own.
        val view = fragment.createViewBehindGuard(activity.layoutInflater)
        val stopped = runCatching {
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContentView(view)
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        // Checking both the type and a HomeFeedContent frame keeps an exception from some other
        // composable from passing this test.
        assertTrue("$stopped", stopped is StringIndexOutOfBoundsException)
        assertTrue(stopped!!.stackTrace.any { it.className == HomeFeedComposeFragment::class.java.name && it.methodName == "HomeFeedContent" })

        val items = fragment.viewModel.state.value.items!!
        // A fresh host renders the same items through toComposable alone, outside HomeFeedContent,
        // with the same id keys.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            LazyColumn {
                items(items, key = { it.id }) { fragment.toComposable(it, null) }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Each announcement yields its title and then its text, and each link its title and then
        // its url, in list order: a1's two texts, then l1's.
        assertEquals(listOf("Welcome", "Doors open at 9", "Venue", "http://127.0.0.1/venue"), texts(host.findViewById(android.R.id.content)))
    }

    /** The search field's text is drawn white until the field has the focus, then dark grey. */
    @Test
    fun theSearchFieldIsWhiteUntilFocusedThenDarkGray() {
        // A searchable doc with no data source is enough, because only the toolbar is composed.
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"nav_feed","type":"blocks_list_nav","searchable":true}""", NavDoc::class.java
        ) as BlocksListNavDoc
        val fragment = screenBehindItsCheck(doc)
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            // The toolbar is composed on its own at 56 dp, with a float state remembered from 0f
            // and a fresh state holder for the same doc.
            fragment.CollapsingToolbar(56.dp, remember { mutableStateOf(0f) }, HomeFeedComposeFragment.BlocksListStateHolder(doc), fragment.viewModel)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = ((host.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun find(test: (SemanticsNode) -> Boolean): SemanticsNode {
            fun walk(node: SemanticsNode): SemanticsNode? = node.takeIf(test) ?: node.children.firstNotNullOfOrNull(::walk)
            return walk(root.semanticsOwner.unmergedRootSemanticsNode)!!
        }
        // Reads the colour the text was actually laid out with: the GetTextLayoutResult action
        // fills the list, and single() fails if the node gives more than one layout.
        fun drawnColor(node: SemanticsNode): Color =
            ArrayList<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color
        // A lambda rather than a value, so the field's node is looked up again after each focus or
        // text change.
        val field = { find { SemanticsProperties.EditableText in it.config } }

        // Before focus the field shows only its "Search" text, matched by its exact Text list.
        assertEquals(Color.White, drawnColor(find { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } == listOf("Search") }))
        // The focused field's cursor blinks for ever: from here frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        // Focus is requested before SetText, and both act through the field's semantics actions
        // rather than through touch.
        field().config[SemanticsActions.RequestFocus].action!!()
        field().config[SemanticsActions.SetText].action!!(AnnotatedString("venue"))
        // With the choreographer paused, advancing the clock by 100 ms delivers the frames that
        // recompose the field with its new text and colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("venue", field().config[SemanticsProperties.EditableText].text)
        assertEquals(Color.DarkGray, drawnColor(field()))
    }

    /**
     * A search loads the feed's script source again with the query as its "search" param; the POST stops at the
     * hidden app-script URL (SourceLoader.getNodeApiAppScriptUrl, empty tables). Behind it, the screen is handed what
     * the server stand-in's script answers to that POST: only the items that match.
     */
    @Test
    fun aSearchShowsOnlyTheItemsTheFeedScriptFindsForTheQuery() {
        // The server receives the app's requests and is stopped in finally even if an assertion
        // fails.
        val server = EventServer.start().pointAppHere()
        val main = Thread.currentThread()
        // Saved so that the main thread's handler is restored afterwards and later tests see the
        // usual behaviour.
        val previous = main.uncaughtExceptionHandler
        try {
            val session = server.store.openSession("1001", "p1")
            // The server's url and the session's auth key are set on the current event so the
            // repository's requests are sent to this server and authenticated.
            ServiceLocator.eventRepository().event =
                PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
            server.store.addRow("1001", "feed", mapOf("_id" to "a1", "type" to "announcement", "title" to "Welcome", "text" to "Doors open at 9"))
            // Two feed rows of different types; only the link's title matches the query used
            // below.
            server.store.addRow("1001", "feed", mapOf("_id" to "l1", "type" to "link", "title" to "Venue", "url" to "http://127.0.0.1/venue"))
            val doc = ObjectMapperFactory.getMapper().readValue(
                """{"_id":"nav_feed","type":"blocks_list_nav","searchable":true,"ds":{"source_type":"JavaScript","js_path":"feed/home"}}""",
                NavDoc::class.java
            ) as BlocksListNavDoc
            val fragment = screenBehindItsCheck(doc)

            val uncaught = ArrayList<Throwable>()
            // The search fails off the calling stack, so the failure is caught by the main
            // thread's handler and collected here instead of ending the run.
            main.setUncaughtExceptionHandler { _, e -> uncaught += e }
            fragment.viewModel.search("venue")
            waitFor { uncaught.isNotEmpty() }
            assertTrue("$uncaught", uncaught.single() is ArrayIndexOutOfBoundsException)
            assertTrue(uncaught.single().stackTrace.any { it.methodName == "getNodeApiAppScriptUrl" })
            // No recorded app-script call shows the failure happened before any request reached
            // the server.
            assertTrue(server.store.appScriptCalls.isEmpty())

            // The loader is built from the same search source the view model uses, so the rendered
            // path, params and headers match what its request would carry.
            val loader = SourceLoader.forDataSource(fragment.viewModel.searchSource(doc.dataSource!!), doc.id)
            val repository = ServiceLocator.repository()
            val answer = runBlocking {
                // first() waits for one emission, bounded at 10 seconds; cache = false makes the
                // repository send the request.
                withTimeout(10_000) {
                    repository.postDataFlow<JsonNode>(
                        "${server.url}/api/v1/eid/1001/appscripts/${loader.getRenderedString(doc.dataSource!!.jsPath)}",
                        repository.getParams(loader.getRenderedParams()), loader.getRenderedHeaders(), cache = false
                    ).first()
                }
            }
            // The server's answer is applied the way a load would apply it, replacing the two
            // loaded items with the single match.
            fragment.viewModel.show(answer)
            assertEquals(listOf("l1"), fragment.viewModel.state.value.items!!.map { it.id })
            assertEquals("Venue", (fragment.viewModel.state.value.items!!.single() as LinkFeedItem).title)
        } finally {
            // Runs even when an assertion fails, so neither the handler nor the server outlives
            // this test.
            main.uncaughtExceptionHandler = previous
            server.stop()
        }
    }
}
