package com.prirero.android.fragments.conversation

import android.os.Looper
import android.util.Log
import app.LogRegistry
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import eventserver.EventServer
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
import java.time.Duration

/**
 * Typing in the new message's recipients field searches chats/participants_search once typing
 * has paused for a second, the field locked meanwhile; the script's node URL comes from a hidden
 * helper, where the search stops (nothing reaches the node). The screen stops at
 * CoreFragment.onCreate's guard; behind it its view is made.
 */
@RunWith(RobolectricTestRunner::class)
class NewMessageNavFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun typingARecipientSearchesAfterASecondAndStopsAtTheHiddenUrlBuilder() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val doc = ObjectMapperFactory.getMapper().convertValue(mapOf("type" to "newmessage_nav", "id" to "new_message"), NavDoc::class.java) as MessageNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = NewMessageNavFragment()
        openBehindTheGuard(activity, screen, doc)
        val failures = ArrayList<Pair<String, Throwable?>>()
        val log = object : LogRegistry.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) failures += message to t
            }
        }
        LogRegistry.addTree(log)

        val field = screen.navView.views.recipientsInput
        field.editText.setText("ann")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertTrue(field.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(field.isEnabled)
        waitFor { failures.isNotEmpty() }
        LogRegistry.removeTree(log)
        assertEquals("AppScriptsExecutor - executeAppScriptFlow", failures.single().first)
        assertTrue(failures.single().second is ArrayIndexOutOfBoundsException)
        assertTrue(server.store.appScriptCalls.isEmpty())
        // The search ended without a result: the field takes recipients again.
        waitFor { field.isEnabled }
        assertTrue(field.isEnabled)
    }
}
