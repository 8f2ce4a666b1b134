/*
 * Builds a sessions nav doc from JSON with one button and one segmented control. It starts the app
 * behind its landing screen and attaches a sessions screen whose onCreate stops at its guard. The
 * test then sets the doc itself, calls onCreateView directly and reads the toolbar layout it
 * returns. The checks follow that layout's children in the doc's order: the button's rendered
 * title, its tap showing the activity's progress bar, and the segments' selection moving on a tap.
 */
package o

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sessions screen's presenter builds its nav doc's toolbar items into the screen's toolbar
 * (updateToolbar): a button's title is its template rendered, a tap runs its tap events (here the
 * loading-indicator function), and a segment's tap selects it. The screen stops at
 * CoreFragment.onCreate's guard: the test goes on behind it, as SessionsNavFragmentTest.
 */
@RunWith(RobolectricTestRunner::class)
class ToolbarHelperTest {

    @Test
    fun toolbarItemsAreBuiltAndTheirTapsRun() {
        // A show-loading-indicator target whose JSON options are URI-encoded into the query;
        // enabled true is what should make the indicator visible.
        val show = "prirero://showloadingindicator?" + Uri.encode("{\"enabled\":true}")
        // The type sessionslist_nav is what lets the NavDoc read here be cast to SessionsNavDoc;
        // {{name}} has no value to render, so the title becomes Hi, and the success event is not
        // what a tap runs.
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"t","type":"sessionslist_nav","toolbar":[
                {"type":"button","title":"Hi{{name}}","on":[{"event":"tap","target":"$show"},{"event":"success","target":"x"}]},
                {"type":"segmented_control","elements":[{"title":"Day","on":[]},{"title":"Week","on":[{"event":"tap","target":"$show"}]}]}],
                "render":{"pagination_templates":{"key":"day","title":"{{day}}"}}}""",
            NavDoc::class.java
        ) as SessionsNavDoc
        val activity = launchBehindLanding(R.id.to_fragment_loading, bundleOf("nav_doc" to NavDoc()))
        shadowOf(Looper.getMainLooper()).idle()
        // The indicator is the only ProgressBar directly under the main layout; single() fails if
        // there is none or more than one.
        val indicator = activity.findViewById<android.view.ViewGroup>(R.id.main_constraint_layout)
            .children.filterIsInstance<ProgressBar>().single()
        val screen = SessionsNavFragment()
        // Whatever the commit throws is swallowed, so the screen stays attached as far as it got
        // and the test carries on with it.
        runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "sessions").commitNow() }
        screen.navDoc = doc
        screen.hasToolbar = false

        // Called directly with no container; the toolbar is looked up in the view it returns.
        val content = screen.onCreateView(activity.layoutInflater, null, null)!!.findViewById<LinearLayout>(R.id.toolbar)

        // One child per toolbar entry, in the doc's order: the button, then the segmented control.
        assertEquals(2, content.childCount)
        val button = content.getChildAt(0).findViewById<Button>(R.id.button)
        assertEquals("Hi", button.text.toString())
        // Hidden until the button's tap event runs its target.
        assertEquals(View.GONE, indicator.visibility)
        button.performClick()
        assertEquals(View.VISIBLE, indicator.visibility)

        val segments = content.getChildAt(1) as SelectableGroup
        assertEquals(listOf("Day", "Week"), segments.items.map { it.button.text.toString() })
        // With no tap yet, the first segment is the selected one.
        assertTrue(segments.items[0].isSelected)
        segments.items[1].button.performClick()
        assertTrue(segments.items[1].isSelected)
        assertFalse(segments.items[0].isSelected)
    }
}
