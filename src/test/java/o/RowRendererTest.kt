/*
 * Builds a tabs doc from plain maps and draws it on an enum screen created without a fragment
 * manager. The test then reads the row views placed in the content layout.
 */
package o

import android.widget.LinearLayout
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The tabs screen's rows rendered through the row framework (behind CoreFragment's guard). */
@RunWith(RobolectricTestRunner::class)
class RowRendererTest {

    @Test
    fun theTabsScreenRendersItsRowsWithTheirTemplatesAndLeavesNavBarRowsOut() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        // Each row takes its title from its own title, and its subtitle from the text Open plus
        // the row's id.
        fun row(id: String, title: String, inNavBar: Boolean) = mapOf(
            "type" to "row", "_id" to id, "title" to title, "in_nav_bar" to inNavBar,
            "templates" to mapOf("title" to "{{title}}", "subtitle" to "Open {{id}}"),
            "render" to mapOf("row_type" to "spotmanitemrow_nav")
        )
        // convertValue goes from the maps straight to the doc; the type enum_nav makes the cast to
        // EnumNavDoc hold.
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf(
                "type" to "enum_nav", "_id" to "tabs", "title" to "Tabs",
                "elements" to listOf(row("agenda", "Agenda", false), row("home", "Home", true), row("maps", "Maps", false))
            ), NavDoc::class.java
        ) as EnumNavDoc
        val screen = EnumNavFragment()
        screen.navDoc = doc
        screen.arguments = bundleOf("is_spotman" to true)
        val view = screen.onCreateView(activity.layoutInflater, null, null)!!

        (screen.navView as EnumNavScreen).refreshRows()

        val content = view.findViewById<LinearLayout>(R.id.content)
        // There are three elements, but home is in the nav bar, so only agenda and maps are drawn.
        assertEquals(2, content.childCount)
        assertEquals("Agenda", content.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        // The second drawn row is maps: {{id}} is expected to be filled from the row's _id.
        assertEquals("Open maps", content.getChildAt(1).findViewById<TextView>(R.id.subtitle).text.toString())
    }
}
