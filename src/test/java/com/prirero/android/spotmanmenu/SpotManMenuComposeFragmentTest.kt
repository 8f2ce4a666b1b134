package com.prirero.android.spotmanmenu

import com.prirero.android.waitFor
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.SpotManMenuViewModel
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory
import eventserver.EventServer
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The side menu's rows, from the open event's stored menu and from the menu's nav doc; a row tap sends its targets; the sync row re-syncs the open event. */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuComposeFragmentTest {

    private val navDoc = ObjectMapperFactory.getMapper().convertValue(
        mapOf(
            "type" to "enum_nav", "_id" to "nav_menu", "title" to "Menu",
            "elements" to listOf(
                mapOf("type" to "row", "_id" to "maps", "title" to "Maps", "templates" to mapOf("title" to "{{title}} view"),
                    "render" to mapOf("row_type" to "spotmanitemrow_nav"),
                    "on" to listOf(mapOf("event" to "tap", "target" to "prirero://presentnav?_id=maps"))),
                mapOf("type" to "row", "_id" to "home", "title" to "Home", "in_nav_bar" to true,
                    "render" to mapOf("row_type" to "spotmanitemrow_nav")),
            )
        ), NavDoc::class.java
    ) as EnumNavDoc

    @Test
    fun menuRowsComeFromTheEventsDataAndARowTapSendsItsTarget() {
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1",
            menuItems = mapOf("items" to listOf(
                mapOf("id" to "agenda", "title" to "Agenda", "target" to listOf("prirero://presentnav?_id=agenda")),
                mapOf("id" to "chat", "title" to "Chat"),
            )),
        )
        val targets = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                targets += intent.getStringExtra("target")
            }
        }, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))

        // Before the menu is built (online), it shows the rows stored with the open event.
        val viewModel = SpotManMenuViewModel()
        waitFor { viewModel.state.value.rows != null }
        val stored: List<Row> = viewModel.state.value.rows!!
        assertEquals(listOf("Agenda", "Chat"), stored.map { (it as ItemRow).title })

        // Then the menu's nav doc builds the rows (nav-bar rows left out); a tap on one sends its targets.
        viewModel.refresh(navDoc)
        waitFor { viewModel.state.value.rows != stored }
        val built = viewModel.state.value.rows!!
        assertEquals(listOf("Maps view"), built.map { (it as ItemRow).title })
        SpotManListItemAction(built[0], context).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("prirero://presentnav?_id=maps"), targets)

        // The screen, opened as the program opens it (to_fragment_spotman_menu with the menu's nav doc),
        // stops first at CoreFragment.onCreate's integrity check (empty tables).
        val failure = runCatching {
            launchBehindLanding(R.id.to_fragment_spotman_menu, Bundle().apply { putSerializable("nav_doc", navDoc) })
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertTrue("the fragment's integrity check stays in force: $failure",
            failure is StringIndexOutOfBoundsException && failure.stackTrace.any { it.methodName == "onCreate" && it.className.endsWith("CoreFragment") })
    }

    @Test
    fun aSyncRowTapReSyncsTheOpenEventOnTheServerATapDuringItSaysToWaitAndItsSwitchStopsAtTheSessionGuard() {
        val server = EventServer.start().pointAppHere()
        val repository = ServiceLocator.eventRepository()
        repository.event = PrireRoEvent(eid = "1001", pid = "p1", actCode = "DEMO1", user = mapOf("email" to "ada@example.com"))
        val viewModel = SpotManMenuViewModel()
        viewModel.cooldown()
        assertTrue(viewModel.state.value.isRefreshing)
        viewModel.cooldown()
        assertEquals(listOf("sync.cooldown"), viewModel.rowsState.rows().map { it.key })

        // The sync ran against the server (a session opened for the event's participant) and installed
        // the event it answered; its switch to the event (RumUpdateContext) then stops at the session
        // request's integrity guard (EventRepository.fetchSession), so the sync ends unsuccessful: no "done".
        waitFor { ServiceLocator.syncManager().canSync() }
        server.stop()
        assertEquals(listOf("sync.cooldown"), viewModel.rowsState.rows().map { it.key })
        assertEquals(listOf(repository.event.authKey), server.store.sessions.keys.toList())
        assertEquals("Sample Conference 2025", repository.event.eventName)
        assertTrue(ServiceLocator.syncManager().canSync())
    }
}
