/*
 * Scrolls a list screen far down, fires the bottom bar's re-tap broadcast and checks that the list
 * comes back to the top. The activity is launched on the loading action with an empty NavDoc only
 * to have a host. The list fragment is then given its doc, view, rows and resume by hand. onResume
 * must run before the broadcast, or the screen would not hear it.
 */
package com.prirero.android.fragments

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A resumed list screen (ListNavFragment is a ScrollableNavFragment) hears the bottom bar's
 * "tapped on already active item" broadcast and scrolls its list back to the first row. The screen
 * stops at CoreFragment.onCreate's guard: the test goes on behind it (view, rows, onResume).
 */
@RunWith(RobolectricTestRunner::class)
class ScrollableNavFragmentTest {

    @Test
    fun aTapOnTheActiveTabScrollsTheListBackToTheFirstRow() {
        val activity = launchBehindLanding(R.id.to_fragment_loading, bundleOf("nav_doc" to NavDoc()))
        val screen = ListNavFragment()
        // The add is expected to stop at the guard, so its failure is swallowed and setup
        // continues by hand.
        runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "list").commitNow() }
        screen.navDoc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"speakers","type":"list_nav","templates":{"title":"{{name}}"},"render":{"row_type":"txtrow_nav"}}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        screen.hasToolbar = false
        val view = screen.onCreateView(activity.layoutInflater, null, null)
        // A fixed 300 by 500 size gives the list a bounded height, so only a few of the 100 rows
        // fit and scrolling has room to move.
        activity.addContentView(view, ViewGroup.LayoutParams(300, 500))
        screen.showRows((1..100).map { mapOf("name" to "Speaker $it") })
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val layoutManager = view.findViewById<RecyclerView>(R.id.list).layoutManager as LinearLayoutManager
        // Offset 0 puts row 60 at the top edge, which the assertion after the next idle confirms.
        layoutManager.scrollToPositionWithOffset(60, 0)
        looper.idle()
        assertEquals(60, layoutManager.findFirstVisibleItemPosition())

        screen.onResume()
        // sendBroadcastSync delivers on the calling thread before returning, so the scroll has
        // already been requested when the looper is advanced.
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcastSync(Intent("BottomNavigationNavFragment#TappedOnAlreadyActiveItem"))
        // A hundred 50 ms steps advance 5000 ms of main-looper time, so an animated scroll has
        // time to finish.
        repeat(100) { looper.idleFor(Duration.ofMillis(50)) }

        // Completely visible is stricter than first visible: row 0 must be fully on screen, not
        // cut off at the top.
        assertEquals(0, layoutManager.findFirstCompletelyVisibleItemPosition())
    }
}
