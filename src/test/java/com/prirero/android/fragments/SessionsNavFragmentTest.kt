package com.prirero.android.fragments

import android.widget.FrameLayout
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * C12/E13: the sessions screen turns its rows into row infos with their session type's row type,
 * shows one day page a day title (the titles above the pager), and a day's list shows its rows.
 * Both fragments stop at their guards in onCreate (CoreFragment's, SessionsListFragment's own): the
 * test goes on behind them with what onCreate sets after the guard.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsNavFragmentTest {

    private val doc = ObjectMapperFactory.getMapper().readValue(
        """{"_id":"sessions","type":"sessionslist_nav","title":"Sessions",
            "render":{"pagination_templates":{"key":"day","title":"{{day}}"},
                      "regular":{"row_type":"regularsession2row_nav","templates":{"title":"{{name}}"}}}}""",
        NavDoc::class.java
    ) as SessionsNavDoc

    private fun row(name: String, day: String) = mapOf<String, Any>("name" to name, "day" to day, "type" to "regular")

    @Test
    fun theDaysAreShownAsPagesAndADayListsItsSessions() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = SessionsNavFragment()
        val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "sessions").commitNow() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
        screen.navDoc = doc
        screen.hasToolbar = false
        screen.onCreateView(activity.layoutInflater, null, null)

        screen.showSessions(listOf(row("Keynote", "Mon"), row("Panel", "Tue"), row("Lunch", "Mon")))

        val presenter = screen.navView!!
        assertEquals(listOf("Mon", "Tue"), (0 until presenter.adapter.count).map { presenter.adapter.getPageTitle(it) })
        assertEquals(listOf("Mon", "Tue"), (0 until 2).map { presenter.views.indicator.titleAt(it)!!.text.toString() })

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
}
