package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewBehindGuard
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.agenda.FilterCategory.FilterOption
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.ds.postDataFlow
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The agenda screen. It stops at CoreFragment.onCreate's guard and goes on behind it. Online its
 * calendar and filter sources are app scripts whose node URL comes from a hidden helper, where both
 * loads stop; behind that helper the screen is handed the calendar the server stand-in answers, as
 * the load hands it on (this agenda's filters are switched off): the day pager then has a page per
 * enabled day, the day picker and the pager follow each other, a search query goes to the day pages
 * (they are told to narrow; their empty state is "no results") and clearing it narrows back.
 * Offline, the calendar is the event's stored agenda (a disabled day has no page), the offline
 * banner shows, and there is no search.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaNavFragmentTest {

    private val server = EventServer.start().pointAppHere()
    private val main = Thread.currentThread()
    private val previousHandler = main.uncaughtExceptionHandler
    private val uncaught = ArrayList<Throwable>()

    private val doc = ObjectMapperFactory.getMapper().readValue(
        """{"_id":"agenda","type":"agenda_nav","title":"Agenda","list_id":"sessions",
            "calendar_ds":{"source_type":"JavaScript","js_path":"agenda/calendar"},
            "filters_ds":{"source_type":"JavaScript","js_path":"agenda/filters","enabled":false},
            "ds":{"source_type":"JavaScript","js_path":"agenda/sessions"},
            "no_content":{"label":"No sessions yet"},"no_results":{"label":"No session matches"}}""",
        NavDoc::class.java
    ) as AgendaNavDoc

    @After
    fun stop() {
        main.uncaughtExceptionHandler = previousHandler
        ServiceLocator.offlineMode().setOffline(false)
        server.stop()
    }

    /** The screen opened on the app's graph, stopped at its guard, and its view made behind it. */
    private fun screenBehindGuard(offlineAgenda: Map<String, Any?> = emptyMap()): Pair<AgendaNavFragment, View> {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1",
            nodeUrl = server.url, authKey = session.authKey, offlineAgenda = offlineAgenda)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        activity.navController.navigate(R.id.to_fragment_agenda, bundleOf("nav_doc" to doc))
        assertTrue(runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull() is StringIndexOutOfBoundsException)
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<AgendaNavFragment>().single()
        screen.navDoc = doc
        main.setUncaughtExceptionHandler { _, e -> uncaught += e }
        return screen to screen.createViewBehindGuard(activity.layoutInflater)
    }

    /** Offline, the stored agenda of three days (the middle one disabled, the last selected), paged. */
    private fun offlineStoredAgenda(): Pair<AgendaNavFragment, View> {
        ServiceLocator.offlineMode().setOffline(true)
        waitFor { !ServiceLocator.connectionMonitor().isOnline() }
        val stored = mapOf("days" to listOf(mapOf("date" to "2"), mapOf("date" to "3", "enabled" to false), mapOf("date" to "4")), "selected_day" to 2)
        val (screen, view) = screenBehindGuard(mapOf("agendaCalendar" to stored))
        waitFor { screen.navView!!.views.pager.adapter != null }
        return screen to view
    }

    @Test
    fun dayPagerDayPickerAndSearchBehindTheHiddenSourceUrls() {
        val (screen, view) = screenBehindGuard()
        val views = screen.navView!!.views
        waitFor { uncaught.size == 2 }
        assertTrue(uncaught.all { e -> e is ArrayIndexOutOfBoundsException && e.stackTrace.any { it.methodName == "getNodeApiAppScriptUrl" } })
        assertNull(views.pager.adapter)
        assertFalse(views.composeView.hasComposition)

        // Behind the helper: the stand-in's calendar, handed on as the load does.
        val loader = SourceLoader.forDataSource(doc.calendarDs, doc.id)
        val repository = ServiceLocator.repository()
        val calendar = runBlocking {
            repository.postDataFlow<CalendarInfo>("${server.url}/api/v1/eid/1001/appscripts/${loader.getRenderedString(doc.calendarDs.jsPath)}",
                repository.getParams(loader.getRenderedParams()), loader.getRenderedHeaders(), cache = false).first()
        }
        AgendaNavFragment::class.java.getDeclaredField("calendarInfo").apply { isAccessible = true }.set(screen, calendar)
        AgendaNavFragment::class.java.getDeclaredMethod("onCalendarInfoLoaded", Boolean::class.java).apply { isAccessible = true }.invoke(screen, true)

        val pager = views.pager
        assertEquals(2, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertEquals(mapOf("day" to "2025-06-03"), screen.getFirstPage(screen.dayCalendarIndices[1]))
        val picker = views.dayPicker
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 1080, 160)
        assertEquals(listOf("Mon 2", "Tue 3"), (0 until picker.childCount).map {
            picker.getChildAt(it).run { "${findViewById<TextView>(R.id.dayOfWeek).text} ${findViewById<TextView>(R.id.day).text}" }
        })
        picker.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(1, picker.selectedPosition)
        pager.currentItem = 0
        assertEquals(0, picker.selectedPosition)

        // Search: the query goes to the day pages, which are told to narrow; clearing it narrows back.
        val search = view.findViewById<Toolbar>(R.id.fragment_toolbar_id).menu.findItem(R.id.menu_search)
        assertTrue(search.isVisible)
        val narrowed = ArrayList<Long>()
        LocalBroadcastManager.getInstance(screen.requireContext()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { narrowed += screen.dayLastNarrowingTimestamp }
        }, IntentFilter(AgendaNavFragment.AGENDA_QUERY_UPDATE))
        val searchView = search.actionView as SearchView
        searchView.setQuery("compilers", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("compilers", screen.getSearchText())
        assertEquals(1, narrowed.size)
        assertTrue(narrowed[0] > 0)
        assertEquals("No session matches", screen.emptyStateData.label)

        searchView.setQuery("", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals("", screen.getSearchText())
        assertEquals(2, narrowed.size)
        assertEquals("No sessions yet", screen.emptyStateData.label)
    }

    @Test
    fun offlineTheStoredAgendaIsPagedUnderTheOfflineBannerWithoutSearch() {
        val (screen, view) = offlineStoredAgenda()
        val pager = screen.navView!!.views.pager
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        val toolbar = view.findViewById<Toolbar>(R.id.fragment_toolbar_id)
        assertFalse(toolbar.menu.findItem(R.id.menu_search).isVisible)
        assertFalse(toolbar.menu.findItem(R.id.menu_filtering_trigger).isVisible)

        // The banner, composed in a window of its own (laying out the screen would make its day pages, which stop at their own guard).
        val banner = screen.navView!!.views.composeView
        (banner.parent as ViewGroup).removeView(banner)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContentView(banner)
        shadowOf(Looper.getMainLooper()).idle()
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap(::texts)
        assertEquals(listOf(ServiceLocator.translator().translate("general.offline")),
            texts((banner.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode))
    }

    @Test
    fun offlineSwipingBackPastADisabledDayKeepsTheDayShownAsTheSelectedDay() {
        val screen = offlineStoredAgenda().first
        val pager = screen.navView!!.views.pager

        pager.currentItem = 0
        pager.currentItem = 1
        val calendar = AgendaNavFragment::class.java.getDeclaredField("calendarInfo").apply { isAccessible = true }.get(screen) as CalendarInfo
        assertEquals(2, calendar.selectedDay)
    }

    @Test
    fun theDayPagesGetTheSelectedFilterOptions() {
        val screen = AgendaNavFragment()
        assertNull(screen.filters)

        screen.filterCategories = arrayListOf(
            FilterCategory("track", options = listOf(FilterOption("AI", "ai", isSelected = true), FilterOption("Web", "web"))),
            FilterCategory("room", options = listOf(FilterOption("Hall", "hall"))),
        )
        assertEquals(listOf(mapOf("field" to "track", "value" to listOf("ai"))), screen.filters)

        screen.filterCategories = arrayListOf(FilterCategory("room", options = listOf(FilterOption("Hall", "hall"))))
        assertNull(screen.filters)
    }
}
