package com.prirero.android.eventlist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListContent
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.AccountsDialog
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The installed events of the local database are the list's rows, and tapping an event opens
 * its sync. The screen is attached to the nav host but not created (CoreFragment.onCreate, and the
 * row adapter's hidden preference key, are integrity guards); the test makes the screen's view
 * model with its factory (in the nav host's store) and does what the screen does with a tapped event's SWITCH_EVENT action.
 * The list's accounts entry (AccountsDialog) on the same view model.
 */
@RunWith(RobolectricTestRunner::class)
class EventListFragmentTest {

    private lateinit var activity: PrireRoActivity
    private lateinit var screen: EventListFragment

    /** Two installed events, and the list screen's view model behind the screen's guard. */
    private fun eventListModel(): EventListViewModel {
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        runBlocking {
            val dao = ServiceLocator.database.prireRoDao()
            dao.insertEvent(PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", actCode = "DEMO1"))
            dao.insertEvent(PrireRoEvent(eid = "1002", pid = "p2", appEIDPID = "1002_p2", actCode = "DEMO2"))
        }
        screen = EventListFragment()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        host.childFragmentManager.beginTransaction().add(screen, "events")
            .setMaxLifecycle(screen, Lifecycle.State.INITIALIZED).commitNow()
        return ViewModelProvider(host, EventListViewModel.Factory(screen, null))[EventListViewModel::class.java]
    }

    @Test
    fun installedEventsAreListedAndATappedEventOpensItsSync() {
        val model = eventListModel()
        var content: EventListContent? = null
        model.eventList.observeForever { content = it }
        waitFor { content != null }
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

    @Test
    fun theAccountsDialogListsEventsAndAccountsAndRemovesAConfirmedAccount() {
        val model = eventListModel()
        val invited = DBAccount("grace@example.com", DBAccount.Type.Email, "sampleevents", tempAdminId = "tok-1")
        runBlocking { ServiceLocator.accountRepository().saveAccount(invited) }
        val dialog = AccountsDialog(model, activity).apply { show() }
        val accounts = dialog.findViewById<ViewGroup>(R.id.content)!!
        val events = dialog.findViewById<ViewGroup>(R.id.event_content)!!
        waitFor { accounts.childCount == 1 && events.childCount == 2 }
        assertEquals("grace@example.com", accounts.getChildAt(0).findViewById<TextView>(R.id.account).text.toString())
        assertEquals(listOf("1001", "1002"), (0 until 2).map { events.getChildAt(it).findViewById<TextView>(R.id.event_name).text.toString() }.sorted())

        // The trash asks first; deleting removes the row, closes the dialog and the account goes.
        accounts.getChildAt(0).findViewById<View>(R.id.trash).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, accounts.childCount)
        assertFalse(dialog.isShowing)
        waitFor { runBlocking { ServiceLocator.database.prireRoDao().accounts().first() }.isEmpty() }
        assertEquals(emptyList<DBAccount>(), runBlocking { ServiceLocator.database.prireRoDao().accounts().first() })
    }
}
