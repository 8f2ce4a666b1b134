/*
 * Shows the open-source licences dialog on a bare FragmentActivity and walks through it. The list
 * fills with two entries. A tap on the first loads its licence text into the WebView and puts its
 * name in the toolbar. The presenter's back action returns to the list. View lookups are lambdas
 * because the dialog's view exists only once its fragment transaction has run.
 */
package com.prirero.android.attributions

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenSourceDialogTest {

    @Test
    fun listsTheBundledLicencesAndShowsOneInDetail() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = OpenSourceDialog()
        dialog.show(activity.supportFragmentManager, "open_source")
        val root = { dialog.requireView() }
        val list = { root().findViewById<RecyclerView>(R.id.policiesList) }
        waitFor { dialog.view != null && (list().adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list().adapter!!.itemCount)
        // A RecyclerView makes no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        list().measure(0, 0)
        list().layout(0, 0, 1000, 2000)

        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val web = root().findViewById<WebView>(R.id.policyWebView)
        assertEquals(View.VISIBLE, web.visibility)
        assertTrue(shadowOf(web).lastLoadData.data.contains("Apache License"))
        assertEquals("OkHttp", root().findViewById<Toolbar>(R.id.toolbar).title)

        dialog.presenter.backButtonClicked()
        assertEquals(View.VISIBLE, list().visibility)
        assertEquals(View.GONE, web.visibility)
    }
}
