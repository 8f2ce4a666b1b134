/*
 * Tests the list screen. First it checks that the graph's ListNav action leads to ListNavFragment.
 * It then checks rows shown through the txtrow_nav row type, section tabs built from the
 * pagination template, and a search combined with a selected tab. It also checks the nothing-found
 * placeholder, a search that survives a reload, and the strip drawn for a right swipe. Rows are
 * plain maps handed to showRows. Titles are read by binding fresh holders, so the checks do not
 * depend on what the RecyclerView has laid out.
 */
package com.prirero.android.fragments

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A list_nav doc is routed to the list screen, which turns its rows into row infos with the
 * doc's row type and shows them, grouped by section with one filter tab a section (a search keeps
 * to the chosen section, a reload shows every row again); a row swiped right shows its right
 * action's colour. The screen stops at CoreFragment.onCreate's guard: the test goes on behind it
 * with what onCreate sets.
 */
@RunWith(RobolectricTestRunner::class)
class ListNavFragmentTest {

    /**
     * The grouped decoration's pagination title {{letter}} is what the section tabs are built
     * from, and search_template {{name}} is what the searches below are matched against.
     */
    private val doc = ObjectMapperFactory.getMapper().readValue(
        """{"_id":"speakers","type":"list_nav","title":"Speakers","decoration":"GroupedDecoration",
            "search_template":"{{name}}","templates":{"title":"{{name}}"},
            "render":{"row_type":"txtrow_nav","pagination_templates":{"title":"{{letter}}"}}}""",
        NavDoc::class.java
    ) as DecoratedNavDoc

    /**
     * letter is the first character of name, so Ada and Alan share section A while Bob and Ben
     * fall in B.
     */
    private fun row(name: String) = mapOf<String, Any>("name" to name, "letter" to name.take(1))

    /**
     * A holder is created and bound for each adapter position, with no layout; every item must
     * have an R.id.title TextView, or findViewById returns null and the test throws.
     */
    private fun titles(list: RecyclerView): List<String> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.title).text.toString()
        }
    }

    @Test
    fun aListNavDocShowsItsRowsWithASectionTabEachSection() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val graph = activity.navController.graph
        // getAction returns null when the graph has no such action, and the !! then fails the test
        // before the destination's class is compared.
        val route = graph.getAction(NavDirectionsType.ListNav.fragmentDestination)!!
        assertEquals(ListNavFragment::class.java.name, (graph.findNode(route.destinationId) as FragmentNavigator.Destination).className)

        val (screen, view) = openListBehindTheGuard(activity, doc)

        screen.showRows(listOf(row("Ada"), row("Alan"), row("Bob")))

        val list = view.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("Ada", "Alan", "Bob"), titles(list))
        assertEquals(View.GONE, view.findViewById<View>(R.id.noDataCL).visibility)
        val tabs = view.findViewById<TabLayout>(R.id.header_filters_container)
        assertEquals(View.VISIBLE, tabs.visibility)
        // Tab 0 is the All tab, so section tabs start at index 1: for Ada, Alan and Bob they are
        // A, then B.
        assertEquals(listOf("A", "B"), (1 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Selecting tab 2, section B, narrows the adapter to Bob.
        tabs.getTabAt(2)!!.select()
        assertEquals(listOf("Bob"), titles(list))

        // Reloaded rows are all shown again, under the "All" tab the reload selects.
        screen.showRows(listOf(row("Ada"), row("Alan"), row("Bob"), row("Ben")))
        // The reload moves the selection back to tab 0 even though B was selected, which is why
        // all four rows are listed.
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(listOf("Ada", "Alan", "Bob", "Ben"), titles(list))

        // A search with a section tab selected shows the section's rows that match it.
        tabs.getTabAt(1)!!.select()
        (list.adapter as FilterableListRecyclerAdapter).search("al")
        // Tab 1 keeps Ada and Alan, and the search then drops Ada, so both filters apply together;
        // "al" matching "Alan" shows the search ignores case.
        assertEquals(listOf("Alan"), titles(list))
    }

    @Test
    fun aListWithoutRowsShowsTheDocsNothingFoundPlaceholder() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val empty = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"bookmarks-list","type":"list_nav","title":"Saved",
                "nothing_found_placeholder":{"title_text":"Nothing saved yet"},"render":{"row_type":"txtrow_nav"}}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        val (screen, view) = openListBehindTheGuard(activity, empty)

        // With no rows, the placeholder shows the doc's title_text, its button is INVISIBLE rather
        // than GONE, and the section tabs are hidden.
        screen.showRows(emptyList())

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.noDataCL).visibility)
        assertEquals("Nothing saved yet", view.findViewById<TextView>(R.id.no_data_title).text.toString())
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.no_data_button).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.header_filters_container).visibility)
    }

    @Test
    fun aSearchStillAppliesAfterTheRowsAreReloaded() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val searchable = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"people","type":"list_nav","title":"People","search_template":"{{name}}",
                "templates":{"title":"{{name}}"},"render":{"row_type":"txtrow_nav"}}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        val (screen, view) = openListBehindTheGuard(activity, searchable)
        val list = view.findViewById<RecyclerView>(R.id.list)
        screen.showRows(listOf(row("Ada"), row("Bob")))
        (list.adapter as FilterableListRecyclerAdapter).search("bob")

        // The search term set before the reload still filters the new rows: Ada and Carl are
        // dropped and only Bob remains.
        screen.showRows(listOf(row("Ada"), row("Bob"), row("Carl")))
        assertEquals(listOf("Bob"), titles(list))
    }

    @Test
    fun aRowWithOnlyARightSwipeActionShowsThatActionsColourWhenSwipedRight() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val (screen, view) = openListBehindTheGuard(activity, doc)
        val swipe = mapOf("direction" to "right", "background_color" to "#FF0000")
        // The swipe action sits on the row's own data under swipe_actions and has only a right
        // direction, so getSwipeDirs below must return RIGHT alone.
        screen.showRows(listOf(row("Ada") + ("swipe_actions" to listOf(swipe))))
        val list = view.findViewById<RecyclerView>(R.id.list)
        // EXACTLY specs give the list a real 1080x1920 size, so layout creates the holder at
        // position 0 that the next line reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!
        // ItemTouchHelper is registered as an item decoration, so it is found among them; single()
        // fails if none or more than one is attached, and its callback is read from the private
        // mCallback field by reflection.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val swipes = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.SimpleCallback
        assertEquals(ItemTouchHelper.RIGHT, swipes.getSwipeDirs(list, row))

        // Swiped 120px to the right: the strip the row leaves is drawn in the right action's colour.
        val drawn = mutableListOf<Pair<Rect, Int>>()
        // Records each drawRect(Rect, Paint) call as a copy of the rect with the paint colour;
        // other draw calls are not recorded.
        val canvas = object : Canvas() {
            override fun drawRect(r: Rect, paint: Paint) { drawn += Rect(r) to paint.color }
        }
        // A dX of 120 with isCurrentlyActive true imitates an active right swipe; the expected
        // strip runs from the item's left edge to left + 120 at full height, in #FF0000, which
        // equals Color.RED.
        swipes.onChildDraw(canvas, list, row, 120f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        val itemView = row.itemView
        assertEquals(listOf(Rect(itemView.left, itemView.top, itemView.left + 120, itemView.bottom) to Color.RED), drawn)
    }
}
