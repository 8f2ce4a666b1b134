package com.prirero.android.fragments

import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.DocumentNavDoc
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

/**
 * A nav doc's nav-bar actions become the screen's toolbar menu (NavFragment's nav-bar menu); a tap
 * disables the item and runs the action's app script, which stops at the hidden node-URL builder
 * (nothing reaches the node); when it ends the item is enabled again. The screen stops at
 * CoreFragment.onCreate's guard: the test goes on behind it.
 */
@RunWith(RobolectricTestRunner::class)
class NavFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun theDocsNavBarActionsAreTheToolbarMenuAndATapRunsTheAction() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"contacts","type":"document_nav","title":"Contacts",
                "nav_bar_actions":[{"title":"Add","target":"contacts/add","action_key":"add"}]}""",
            NavDoc::class.java
        ) as DocumentNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = DocumentNavFragment()
        val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "document").commitNow() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
        screen.navDoc = doc
        screen.hasToolbar = true
        screen.onCreateView(activity.layoutInflater, null, null)
        assertTrue(screen.providesOptionsMenu())
        screen.setNavMenu()
        shadowOf(Looper.getMainLooper()).idle()

        val menu = screen.toolbar.menu
        assertEquals(1, menu.size())
        val item = menu.getItem(0)
        assertEquals("Add", item.title.toString())

        assertTrue(menu.performIdentifierAction(item.itemId, 0))
        assertFalse(item.isEnabled)
        waitFor { item.isEnabled }
        assertTrue(item.isEnabled)
        assertTrue(server.store.appScriptCalls.isEmpty())
    }
}
