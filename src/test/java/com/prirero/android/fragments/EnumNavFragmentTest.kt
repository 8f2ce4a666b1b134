package com.prirero.android.fragments

import android.widget.LinearLayout
import android.widget.ScrollView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.EnumNavScreen
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The tabs (enum) screen, behind the guard of its base fragment (CoreFragmentTest). */
@RunWith(RobolectricTestRunner::class)
class EnumNavFragmentTest {

    @Test
    fun theTabsScreenShowsItsTabsLayoutThroughItsNavView() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("type" to "enum_nav", "id" to "tabs", "title" to "Tabs"), NavDoc::class.java
        ) as EnumNavDoc
        val screen = EnumNavFragment()
        // What onCreate sets after its guard: the nav_doc argument; shown in the side menu.
        screen.navDoc = doc
        screen.arguments = bundleOf("is_spotman" to true)

        val view = screen.onCreateView(activity.layoutInflater, null, null)!!

        val navView = screen.navView
        assertSame(EnumNavScreen::class.java, navView.javaClass)
        assertSame(doc, navView.navDoc)
        // In the side menu the screen has no toolbar of its own; the doc has no rows, so none is drawn.
        assertFalse(screen.hasToolbar)
        assertTrue(view.findViewById<ScrollView>(R.id.scroller) != null)
        assertEquals(0, view.findViewById<LinearLayout>(R.id.content).childCount)
    }
}
