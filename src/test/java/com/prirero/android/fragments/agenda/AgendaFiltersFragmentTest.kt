/*
 * Builds the filter screen by hand and checks the views it makes for each category mode, and how
 * clear all follows selection. The fragment is never added to a manager, so arguments and
 * hasToolbar are set before onCreateView reads them. The first test uses a list category with two
 * unselected options and a tag category with one preselected, colored option. The second only
 * checks that teardown with an empty option list does not throw.
 */
package com.prirero.android.fragments.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import com.google.android.flexbox.FlexboxLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.agenda.FilterCategory.FilterCategoryMode
import com.prirero.android.fragments.agenda.FilterCategory.FilterOption
import o.FilterChipView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The agenda filter screen, behind the guard of its onCreate (the test starts after it, with its
 * arguments set; the toolbar wrapping is CoreFragment's). List categories get a switch per option,
 * tag categories a chip per option; "clear all" shows while an option is selected.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaFiltersFragmentTest {

    /**
     * getContext is overridden because an unattached fragment would otherwise return null for it.
     */
    class Screen(private val host: Context) : AgendaFiltersFragment() {
        override fun getContext(): Context = host
    }

    @Test
    fun showsASwitchOrAChipPerOptionAndClearAllWhileOneIsSelected() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = Screen(activity)
        screen.arguments = bundleOf(
            AgendaFiltersFragment.FILTERS_CATEGORY_ARG to arrayListOf(
                FilterCategory("track", "Track", FilterCategoryMode.List, listOf(FilterOption("AI", "ai"), FilterOption("Web", "web"))),
                FilterCategory("room", "Room", FilterCategoryMode.Tags, listOf(FilterOption("Hall", "hall", backgroundColor = "#336699", isSelected = true))),
            )
        )
        screen.hasToolbar = false

        val view = screen.onCreateView(activity.layoutInflater, null, null)!!

        val list = view.findViewById<LinearLayout>(R.id.filtersList)
        val switches = list.getChildAt(0).findViewById<LinearLayout>(R.id.options)
        assertEquals(listOf("AI", "Web"), (0 until switches.childCount).map { (switches.getChildAt(it) as SwitchCompat).text.toString() })
        // The tag category's block is child 2, so one other child sits between the two categories'
        // blocks.
        val chips = list.getChildAt(2).findViewById<FlexboxLayout>(R.id.options)
        val chip = chips.getChildAt(0) as FilterChipView
        assertEquals("Hall", chip.text.toString())
        // Selected because the Hall option was built with isSelected set to true.
        assertTrue(chip.isSelected)
        // The chip's fill comes from the option's backgroundColor string, parsed to the same color
        // int.
        assertEquals(Color.parseColor("#336699"), (chip.background as GradientDrawable).color?.defaultColor)

        val clearAll = view.findViewById<TextView>(R.id.agenda_filters_clear_all)
        // Visible from the start because Hall begins selected.
        assertEquals(View.VISIBLE, clearAll.visibility)
        chip.performClick()
        assertFalse(chip.isSelected)
        // INVISIBLE rather than GONE, so the label keeps its space once nothing is selected.
        assertEquals(View.INVISIBLE, clearAll.visibility)
        (switches.getChildAt(1) as SwitchCompat).isChecked = true
        // Checking the Web switch selects an option again, so switches and chips both drive the
        // same clear-all visibility.
        assertEquals(View.VISIBLE, clearAll.visibility)
    }

    @Test
    fun aScreenWithNoCategoryOptionsIsDestroyedWithoutCrashing() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = Screen(activity)
        screen.arguments = bundleOf(
            AgendaFiltersFragment.FILTERS_CATEGORY_ARG to arrayListOf(FilterCategory("track", "Track", FilterCategoryMode.List, emptyList()))
        )
        screen.hasToolbar = false
        screen.onCreateView(activity.layoutInflater, null, null)

        // The test passes if onDestroy returns without an exception; it makes no assertion.
        screen.onDestroy()
    }
}
