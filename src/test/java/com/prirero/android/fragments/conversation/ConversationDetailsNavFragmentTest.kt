/*
 * Runs the conversation details screen under Robolectric against a local EventServer, which each
 * test instance starts, points the app at and stops after the test. Each test puts a PrireRoEvent
 * for that server into the shared ServiceLocator event repository before building PrireRoActivity,
 * then attaches the details fragment without it running its own creation and drives its view
 * directly. The first test builds the view through ConversationDetailsController on an inflated
 * layout and watches error-level log entries across the leave dialog; the second goes through
 * openBehindTheGuard and waits for the participant list to fill.
 */
package com.prirero.android.fragments.conversation

import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.FragmentNavigator
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import app.LogRegistry
import com.prirero.android.waitFor
import eventserver.EventServer
import o.ConversationDetailsController
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The conversation's Details entry opens to_fragment_conversation_detail, the details screen.
 * The screen stops at its base fragment's guard (CoreFragment.onCreate); behind it its nav view
 * shows the chat name and texts, and "leave" asks first, then runs the participant script, which
 * stops at the hidden node-URL builder (its exception is what the script runner logs): nothing
 * reaches the node.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailsNavFragmentTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * stop() ends afterwards.
     */
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun detailsShowTheChatAndLeavingAsksFirstThenStopsAtTheHiddenUrlBuilder() {
        // The session's authKey goes into the event below; the store holding this session is
        // checked at the end for app-script calls.
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val graph = activity.navController.graph
        // The !! fails the test with a NullPointerException if the graph has no such action.
        val destination = graph.findNode(graph.getAction(R.id.to_fragment_conversation_detail)!!.destinationId)
        assertEquals(ConversationDetailsNavFragment::class.java.name, (destination as FragmentNavigator.Destination).className)

        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("type" to "conversation_nav", "id" to "chat1", "chat_name" to "Ann and Bob",
                "ds_context" to mapOf("conversation_id" to "c1"),
                "actions" to mapOf("participant_interactions" to mapOf("path" to "chats/participants"),
                    "rename_chat_room" to mapOf("path" to "chats/rename"))),
            NavDoc::class.java,
        ) as MessageNavDoc
        val screen = ConversationDetailsNavFragment()
        // Capping the lifecycle at INITIALIZED adds the fragment without moving it on to onCreate,
        // and commitNow applies that before the doc is set.
        activity.supportFragmentManager.beginTransaction().add(screen, "details")
            .setMaxLifecycle(screen, Lifecycle.State.INITIALIZED).commitNow()
        screen.navDoc = doc
        val view = activity.layoutInflater.inflate(R.layout.fragment_chat_details_nav, null)
        // The controller binds the doc to the inflated layout in place of the fragment's own view
        // creation.
        val details = ConversationDetailsController(screen, doc, view)

        assertEquals("Ann and Bob", details.holder.holderEditText.editText.text.toString())
        // This doc lists no participants, so the count reads 0.
        assertEquals("0", view.findViewById<TextView>(R.id.membersCount).text.toString())

        // The participant script's failure is logged by the script runner: the guard's own exception.
        val failures = ArrayList<Pair<String, Throwable?>>()
        // Collects only ERROR-priority entries, each as its message paired with its throwable.
        val log = object : LogRegistry.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) failures += message to t
            }
        }
        LogRegistry.addTree(log)
        view.findViewById<Button>(R.id.leave).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Nothing is logged until the positive button is pressed: the leave click alone only opens
        // the dialog.
        assertTrue(failures.isEmpty())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { failures.isNotEmpty() }
        LogRegistry.removeTree(log)
        // single() also fails unless exactly one error was logged.
        assertEquals("AppScriptsExecutor - executeAppScriptFlow", failures.single().first)
        assertTrue(failures.single().second is ArrayIndexOutOfBoundsException)
        assertTrue(server.store.appScriptCalls.isEmpty())
    }

    /** Behind the same guard, the screen lists the participants its details source gives, by pid (put into its map, then bound). */
    @Test
    fun detailsListTheParticipantsOfTheDetailsSource() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url)
        // Two participants keyed by pid, so the count should reach 2 and the container should hold
        // two rows.
        val participants = mapOf("p2" to mapOf("full_name" to "Charles Babbage"), "p3" to mapOf("full_name" to "Grace Hopper"))
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("type" to "conversation_nav", "_id" to "chat1", "ds_context" to mapOf("conversation_id" to "c1"),
                "details" to mapOf("_id" to "chat1_details", "ds" to mapOf("source_type" to "Enum", "params" to mapOf("participants" to participants)))),
            NavDoc::class.java,
        ) as MessageNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = ConversationDetailsNavFragment()
        val view = openBehindTheGuard(activity, screen, doc)

        // The count is waited for rather than read at once, since the Enum source's result may be
        // bound after openBehindTheGuard returns.
        waitFor { view.findViewById<TextView>(R.id.membersCount).text.toString() == "2" }
        assertEquals(2, view.findViewById<ViewGroup>(R.id.participantsContainer).childCount)
    }
}
