package com.prirero.android.fragments.paginatedlist

import android.os.Looper
import android.widget.CheckedTextView
import android.widget.ExpandableListView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewBehindGuard
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The paginated list's filter button opens the remote filters screen with the nav doc's
 * filters; a value checked there is handed back to the list, whose filter state (the one its next
 * page request is built with) now holds it: the filter icon shows as selected. Both screens stop at
 * CoreFragment.onCreate's guard and go on behind it; the pages themselves stop at the paging
 * source's hidden URL builder (PaginatedListNavFrgTest).
 */
@RunWith(RobolectricTestRunner::class)
class RemoteFiltersFragmentTest {

    @Test
    fun theFilterButtonOpensTheDocsFiltersAndAChoiceGoesBackToTheList() {
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"people","type":"list_nav","title":"People","filter_settings":[
               {"title_text":"City","field":"city","values":["Oslo","Bergen"]},{"reset":true},
               {"title_text":"Level","field":"level","values":["Expert","Beginner"]}]}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val nav = activity.navController
        val looper = shadowOf(Looper.getMainLooper())
        nav.navigate(R.id.to_fragment_paginated_list, PaginatedListNavFrg.bundleFromNavDoc(doc))
        assertEquals(StringIndexOutOfBoundsException::class, runCatching { looper.idle() }.exceptionOrNull()!!::class)
        val screens = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager
        val list = screens.fragments.filterIsInstance<PaginatedListNavFrg>().single()
        val toolbar = list.createViewBehindGuard().findViewById<Toolbar>(R.id.fragment_toolbar_id)
        list.onCreateOptionsMenu(toolbar.menu, activity.menuInflater)
        val filterIcon = { shadowOf(toolbar.menu.findItem(R.id.menu_filtering_trigger).icon).createdFromResId }
        assertEquals(R.drawable.ic_filter_unselected, filterIcon())

        toolbar.menu.performIdentifierAction(R.id.menu_filtering_trigger, 0)
        runCatching { looper.idle() }
        assertEquals(R.id.fragment_remote_filter, nav.currentDestination!!.id)
        val filters = screens.fragments.filterIsInstance<RemoteFiltersFragment>().single()
        val groups = filters.createViewBehindGuard().findViewById<ExpandableListView>(R.id.filters_list)
        val adapter = groups.expandableListAdapter
        val shown = (0 until adapter.groupCount).map { g -> adapter.getGroup(g) to (0 until adapter.getChildrenCount(g)).map { adapter.getChild(g, it) } }
        assertEquals(listOf("city" to listOf("Oslo", "Bergen"), "level" to listOf("Expert", "Beginner")), shown)

        (adapter.getChildView(0, 1, false, null, groups) as CheckedTextView).performClick()
        assertEquals(true, (adapter.getChildView(0, 1, false, null, groups) as CheckedTextView).isChecked)
        // Leaving the screen that never finished onCreate (the guard) fails in the fragment manager.
        nav.popBackStack()
        runCatching { looper.idle() }

        assertEquals(R.id.fragment_paginated_list, nav.currentDestination!!.id)
        assertEquals(mapOf("city" to listOf("Bergen")), nav.currentBackStackEntry!!.savedStateHandle
            .get<Map<String, List<String>>>(RemoteFiltersFragment.SELECTED_FILTERS_KEY))
        toolbar.menu.clear()
        list.onCreateOptionsMenu(toolbar.menu, activity.menuInflater)
        assertEquals(R.drawable.ic_filter_selected, filterIcon())
    }
}
