package com.prirero.android.fragments

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.createViewBehindGuard
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The sessions screen turns its rows into row infos with their session type's row type,
 * shows one day page a day title (the titles above the pager), opens today's page, and a day's list
 * shows its rows; a load that fails hides the loading view and shows error 1600. Both fragments stop
 * at their guards in onCreate (CoreFragment's, SessionsListFragment's own): the test goes on behind
 * them with what onCreate sets after the guard.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsNavFragmentTest {

    private fun doc(ds: String = "") = ObjectMapperFactory.getMapper().readValue(
        """{"_id":"sessions","type":"sessionslist_nav","title":"Sessions",$ds
            "render":{"pagination_templates":{"key":"day","title":"{{day}}"},
                      "regular":{"row_type":"regularsession2row_nav","templates":{"title":"{{name}}"}}}}""",
        NavDoc::class.java
    ) as SessionsNavDoc

    private fun row(name: String, day: String) = mapOf<String, Any>("name" to name, "day" to day, "type" to "regular")

    private fun screenBehindGuard(doc: SessionsNavDoc): Pair<PrireRoActivity, SessionsNavFragment> {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = SessionsNavFragment()
        val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "sessions").commitNow() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
        screen.navDoc = doc
        screen.hasToolbar = false
        return activity to screen
    }

    @Test
    fun theDaysAreShownAsPagesFromTodaysAndADayListsItsSessions() {
        val (activity, screen) = screenBehindGuard(doc())
        screen.onCreateView(activity.layoutInflater, null, null)
        val yesterday = LocalDate.now().minusDays(1).toString()
        val today = LocalDate.now().toString()

        runBlocking { screen.showSessions(listOf(row("Keynote", yesterday), row("Panel", today), row("Lunch", yesterday))) }

        val presenter = screen.navView!!
        assertEquals(listOf(yesterday, today), (0 until presenter.adapter.count).map { presenter.adapter.getPageTitle(it) })
        assertEquals(listOf(yesterday, today), (0 until 2).map { presenter.views.indicator.titleAt(it)!!.text.toString() })
        assertEquals(1, presenter.views.pager.currentItem)
        assertEquals(View.GONE, presenter.views.noDataTitle.visibility)

        // The first day's list (the pager's page 0) behind its own guard.
        val day = presenter.adapter.getItem(0) as SessionsListFragment
        assertTrue(runCatching { activity.supportFragmentManager.beginTransaction().add(day, "day").commitNow() }.isFailure)
        val list = day.onCreateView(activity.layoutInflater, FrameLayout(activity), null)!!
            .findViewById<android.widget.ExpandableListView>(R.id.list)
        val adapter = list.expandableListAdapter
        assertEquals(2, adapter.groupCount)
        val titles = (0 until 2).map {
            adapter.getGroupView(it, false, null, list).findViewById<TextView>(R.id.title).text.toString()
        }
        assertEquals(listOf("Keynote", "Lunch"), titles)
    }

    @Test
    fun aFailedLoadHidesTheLoadingViewAndShowsError1600() {
        // An Enum source whose values are no list of rows: the load fails.
        val (_, screen) = screenBehindGuard(doc(""""ds":{"source_type":"Enum","params":{"rows":1}},"""))
        val view = screen.createViewBehindGuard()

        waitFor { screen.childFragmentManager.fragments.any { it is SimpleDialog } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<SimpleDialog>().single()
        assertTrue(dialog.getMessage()!!.endsWith("(1600)"))
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_progressBar).visibility)
    }
}
