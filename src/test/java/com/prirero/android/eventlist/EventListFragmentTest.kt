package com.prirero.android.eventlist

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListContent
import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * B13: the installed events of the local database are the list's rows, and tapping an event opens
 * its sync. The screen is attached to the nav host but not created (CoreFragment.onCreate, and the
 * row adapter's hidden preference key, are integrity guards); the test makes the screen's view
 * model with its factory (in the nav host's store) and does what the screen does with a tapped event's SWITCH_EVENT action.
 */
@RunWith(RobolectricTestRunner::class)
class EventListFragmentTest {

    @Test
    fun installedEventsAreListedAndATappedEventOpensItsSync() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        runBlocking {
            val dao = ServiceLocator.database.prireRoDao()
            dao.insertEvent(PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", actCode = "DEMO1"))
            dao.insertEvent(PrireRoEvent(eid = "1002", pid = "p2", appEIDPID = "1002_p2", actCode = "DEMO2"))
        }
        val screen = EventListFragment()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        host.childFragmentManager.beginTransaction().add(screen, "events")
            .setMaxLifecycle(screen, Lifecycle.State.INITIALIZED).commitNow()
        val model = ViewModelProvider(host, EventListViewModel.Factory(screen, null))[EventListViewModel::class.java]

        var content: EventListContent? = null
        model.eventList.observeForever { content = it }
        val deadline = System.currentTimeMillis() + 30_000
        while (content == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val rows = content!!.rows.sortedBy { it.eid }
        assertEquals(listOf("1001", "1002"), rows.map { it.eid })
        assertEquals(listOf(EventRowInfo.Type.EVENT, EventRowInfo.Type.EVENT), rows.map { it.type })
        assertEquals("1001", rows[0].title)

        // The sync screen's own creation stops at its view-model store check (a guard): the test
        // reads where the navigation went, before the fragment transaction runs.
        screen.switchEvent(rows[0].event)

        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        assertEquals("DEMO1", activity.navController.currentBackStackEntry?.arguments?.getString("activation_code"))
    }
}
