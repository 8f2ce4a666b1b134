/*
 * Covers the round trip between a filterable list and the filter screen. A ListScreen subclass
 * builds a FiltersDocument from filter_settings and three rows without any view. A NavHostFragment
 * with a two-destination graph then navigates to FilterFragment with that document. The filter
 * screen stops in onCreate and gets its view by hand. The test checks the groups and their sorted
 * values, clicks children and applies. The result is read from the start entry's SavedStateHandle
 * under FILTERS_KEY and matched against the rows.
 */
package com.prirero.android.fragments

import android.os.Looper
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.FilterableNavDocHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A searchable list builds its filters from its nav's filter settings and rows (FilterableNavFragment),
 * the filter screen shows them and hands the checked values back to the list's back-stack entry under
 * FILTERS_KEY. Both screens stop at their base fragment's guard (CoreFragmentTest): the list's filter
 * building runs on a screen without a view, the filter screen goes on behind the guard, in a graph of
 * a plain screen below it.
 */
@RunWith(RobolectricTestRunner::class)
class FilterFragmentTest {

    /**
     * A null recyclerView is enough here because only the filter building is used; buildFilters
     * exposes loadAndBuildFiltersChoices with false as its first argument.
     */
    class ListScreen : FilterableNavFragment<SearchableAndFilterableNavDoc, FilterableNavDocHolder<*, *>>() {
        override val recyclerView: RecyclerView? = null
        fun buildFilters(rows: List<BaseRowInfo>) = loadAndBuildFiltersChoices(false, rows)
    }

    @Test
    fun theFilterScreenShowsTheListsFiltersAndReturnsTheCheckedValues() {
        val list = ListScreen()
        // Three field settings and one reset entry: the asserts below show only City, Track and
        // Level as groups, and the collapsed flag leaves Track closed.
        list.navDoc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"speakers","type":"list_nav","title":"Speakers","filter_settings":[
               {"title_text":"City","field":"city"},{"title_text":"Track","field":"tracks","collapsed":true},
               {"reset":true},{"title_text":"Level","field":"level","values":["Expert","Beginner"]}]}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        // The city values differ in case, and bergen is expected before Oslo; in plain
        // case-sensitive order, Oslo would come first. The row with no tracks adds no value.
        val rows = listOf(
            mapOf("city" to "Oslo", "tracks" to listOf("Web", "AI"), "level" to "Expert"),
            mapOf("city" to "bergen", "tracks" to listOf("AI"), "level" to "Beginner"),
            mapOf("city" to "Oslo", "tracks" to emptyList<String>(), "level" to "Beginner"),
        ).map { BaseRowInfo().apply { rawData = RenderValues(it) } }
        list.buildFilters(rows)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        val providers = nav.navigatorProvider
        // Destination 1 is a plain Fragment used as the start, so the filter screen has a
        // back-stack entry below it to receive its result.
        nav.graph = NavGraph(providers.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(FragmentNavigator.Destination(providers.getNavigator(FragmentNavigator::class.java))
                .apply { id = 1; setClassName(Fragment::class.java.name) })
            addDestination(FragmentNavigator.Destination(providers.getNavigator(FragmentNavigator::class.java))
                .apply { id = R.id.fragment_filter; setClassName(FilterFragment::class.java.name) })
            setStartDestination(1)
        }
        val below = nav.currentBackStackEntry!!
        nav.navigate(R.id.fragment_filter, FilterFragment.filterArgs("speakers", list.filtersDocument))
        // Idling runs the pending navigation, which fails in the filter screen's onCreate; the
        // fragment is still in the child fragment manager afterwards, which is how the next lines
        // find it.
        val stopped = runCatching { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)

        // Behind the guard, with what onCreate sets after it.
        val screen = host.childFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
        screen.hasToolbar = false
        val view = screen.onCreateView(activity.layoutInflater, null, null)
        val groups = view.findViewById<ExpandableListView>(R.id.filter_list)
        val adapter = groups.expandableListAdapter
        assertEquals(listOf("City", "Track", "Level"), (0 until adapter.groupCount).map { adapter.getGroup(it) })
        assertEquals(listOf("bergen", "Oslo"), (0 until adapter.getChildrenCount(0)).map { adapter.getChild(0, it) })
        assertEquals(listOf("AI", "Web"), (0 until adapter.getChildrenCount(1)).map { adapter.getChild(1, it) })
        assertEquals(listOf("Beginner", "Expert"), (0 until adapter.getChildrenCount(2)).map { adapter.getChild(2, it) })
        assertFalse(groups.isGroupExpanded(1))

        // Flat rows: City, bergen, Oslo, Track (collapsed), Level, Beginner, Expert.
        for (row in listOf(2, 6, 5, 5)) groups.performItemClick(null, row, 0)
        val oslo = adapter.getChildView(0, 1, false, null, groups) as CheckedTextView
        assertTrue(oslo.isChecked)

        // Apply stores the selection on the entry below and leaves the filter screen; the pop runs
        // on the next idle, which is wrapped in runCatching.
        view.findViewById<Button>(R.id.filter_apply).performClick()
        // Removing the screen that never finished onCreate (the guard) fails in the fragment manager.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }

        val chosen = below.savedStateHandle.get<FiltersDocument>(FilterableNavFragment.FILTERS_KEY)!!
        // A group with nothing checked still appears in the result, as tracks does with an empty
        // list.
        assertEquals(mapOf("city" to listOf("Oslo"), "tracks" to emptyList(), "level" to listOf("Expert")), chosen.selectedChoices)
        // Only the first row has both Oslo and Expert: the second fails on both city and level,
        // the third on level, and the empty tracks choice rejects no row.
        assertEquals(listOf(true, false, false), rows.map { chosen.matches(it.rawData) })
        // Destination 1 being current again shows that the filter screen has left the back stack.
        assertEquals(1, nav.currentDestination!!.id)
    }
}
