/*
 * Checks that the document screen, given its nav doc and toolbar flag by hand instead of through
 * onCreate, builds a DocumentNavHolder that holds that same doc and view, with the loading spinner
 * hidden.
 */
package com.prirero.android.fragments

import android.view.View
import android.widget.ProgressBar
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.DocumentNavDoc
import o.DocumentNavHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The document screen, behind the guard of its base fragment (CoreFragmentTest). */
@RunWith(RobolectricTestRunner::class)
class DocumentNavFragmentTest {

    @Test
    fun theDocumentScreenShowsItsLayoutThroughItsNavView() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val doc = DocumentNavDoc()
        val screen = DocumentNavFragment()
        // What onCreate sets after its guard: the nav_doc argument and with_toolbar = false.
        screen.navDoc = doc
        screen.hasToolbar = false

        // onCreateView is called directly with a null container and no saved state, so the
        // fragment is never attached; the activity only supplies the inflater.
        val view = screen.onCreateView(activity.layoutInflater, null, null)

        val navView = screen.navView
        assertSame(DocumentNavHolder::class.java, navView.javaClass)
        assertSame(doc, navView.navDoc)
        assertSame(view, navView.view)
        assertEquals(View.GONE, view!!.findViewById<ProgressBar>(R.id.loading_progressBar).visibility)
    }
}
