package com.prirero.android.fragments.conversation

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.LogRegistry
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import eventserver.EventServer
import o.ReplyInputView
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The conversation screen shows its posts (an unread one is marked read through the doc's
 * mark_message_as_read script) and reloads on a conversation_update notification. The screen stops
 * at CoreFragment.onCreate's guard; behind it its view is made, and it is handed the posts its data
 * source answers, since that source's node URL comes from a hidden helper. The scripts and the
 * reload stop there too: nothing reaches the node.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationNavFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun postsAreShownAnUnreadOneIsMarkedReadAndAConversationUpdateReloads() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("type" to "conversation_nav", "id" to "chat1", "chat_name" to "Ann and Bob",
                "ds" to mapOf("source_type" to "URL", "method" to "get", "source_url" to "/chats/c1/posts"),
                "ds_context" to mapOf("conversation_id" to "c1", "participants" to mapOf("p1" to "Ann", "p2" to "Bob")),
                "actions" to mapOf("mark_message_as_read" to mapOf("path" to "chats/mark-read")),
                "toolbar" to listOf(mapOf("type" to "button", "title" to "Details", "on" to emptyList<Any>()))),
            NavDoc::class.java,
        ) as MessageNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = ConversationNavFragment()
        val view = openBehindTheGuard(activity, screen, doc)
        val translator = ServiceLocator.translator()
        assertEquals(translator.translate("wv.mail.write_a_reply"), view.findViewById<ReplyInputView>(R.id.action_edit_text).hint)
        // bindContent (called by the reply field's set-up) loads the navigation: the doc's toolbar button.
        assertEquals("Details", view.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0).findViewById<TextView>(R.id.button).text.toString())

        val scriptsStopped = ArrayList<Pair<String, Throwable?>>()
        val log = object : LogRegistry.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) scriptsStopped += message to t
            }
        }
        LogRegistry.addTree(log)
        DisplayPosts.display(screen, listOf(
            mapOf("id" to "m1", "conversation_id" to "c1", "from" to "p2", "text" to "Hi Ann", "status" to "unread"),
            mapOf("id" to "m2", "conversation_id" to "c1", "from" to "p1", "text" to "Hi Bob", "status" to "read"),
        ))
        waitFor { screen.adapter.itemCount == 2 }
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val texts = ArrayList<String>()
        fun walk(v: View) { if (v is TextView) texts += v.text.toString(); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(view.findViewById(R.id.list))
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob\nHi Ann", "Hi Bob")))
        // Only the unread post is marked read, with the script's version.
        val markRead = doc.actions.markMessageAsRead.params!!
        assertEquals(mapOf("parent_mail" to "m1", "conversation_id" to "c1"), markRead["messageReadInfo"])
        assertEquals(4, markRead["version"])
        // The script runs once, and stops at the runner's hidden URL builder.
        waitFor { scriptsStopped.isNotEmpty() }
        LogRegistry.removeTree(log)
        assertEquals("AppScriptsExecutor - executeAppScriptFlow", scriptsStopped.single().first)
        assertTrue(scriptsStopped.single().second is ArrayIndexOutOfBoundsException)

        // A conversation_update notification loads the posts again: the load stops at the hidden node URL.
        val update = Intent().putExtra("notification_name", "conversation_update").putExtra("notification_data", HashMap<String, Any>())
        val uncaught = ArrayList<Throwable>()
        val main = Thread.currentThread()
        val previous = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> uncaught += e }
        screen.getAppReloadReceiver().handleReloadIntent(update)
        waitFor { uncaught.isNotEmpty() }
        main.uncaughtExceptionHandler = previous
        assertTrue(uncaught.single() is ArrayIndexOutOfBoundsException)
        assertTrue(uncaught.single().stackTrace.any { it.className == "com.prirero.android.models.ds.SourceLoader" && it.methodName == "readOne" })
        assertTrue(server.store.appScriptCalls.isEmpty())
    }

    /** A conversation whose context has no conversation_id can't send; the screen shows error 1283. */
    @Test
    fun aConversationWithoutItsIdShowsError1283() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url)
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("type" to "conversation_nav", "id" to "chat1", "ds_context" to mapOf("participants" to mapOf("p1" to "Ann")),
                "ds" to mapOf("source_type" to "URL", "method" to "get", "source_url" to "/chats/c1/posts")),
            NavDoc::class.java,
        ) as MessageNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = ConversationNavFragment()
        openBehindTheGuard(activity, screen, doc)

        waitFor { activity.supportFragmentManager.fragments.any { it is SimpleDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SimpleDialog>().single()
        assertTrue(dialog.getMessage()!!.endsWith("(1283)"))
    }
}
