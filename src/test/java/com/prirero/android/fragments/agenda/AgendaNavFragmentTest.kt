package com.prirero.android.fragments.agenda

import com.prirero.android.fragments.agenda.FilterCategory.FilterOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E14: the agenda screen gives its day pages the selected filter options as {field, value} maps, or none. */
@RunWith(RobolectricTestRunner::class)
class AgendaNavFragmentTest {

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
