/*
 * Checks the loading screen under Robolectric by parsing a nav doc, adding the loading options to
 * the bundle built from it, and launching the activity on the loading destination. It then reads
 * the hosted fragment's views and clicks cancel. The tracker goes in through the argument bundle,
 * and the test reads it after the click. Each UI step is followed by idling the main looper, so
 * the queued navigation and fragment work has run before the assertions.
 */
package com.prirero.android.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.NavigationHelper
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A downloading_nav doc opens the loading screen (NavDirectionsType.LoadingNav's action; the
 * router's lookup itself stops at its empty name table, so the test takes the action it names):
 * the title, the circle for a known size, and cancel marks the caller's tracker and leaves.
 */
@RunWith(RobolectricTestRunner::class)
class LoadingFragmentTest {

    @Test
    fun theLoadingScreenShowsItsTitleAndCancelMarksTheTracker() {
        val doc = ObjectMapperFactory.getMapper()
            .readValue("""{"_id":"dl","type":"downloading_nav","title":"Download"}""", NavDoc::class.java)
        val tracker = AtomicBoolean(false)
        // The bundle starts from the doc, and the extra keys are added on top, so one bundle
        // carries both the doc and the loading options.
        val args = NavigationHelper.createNavBundle(doc).apply {
            putString("loading_title", "Getting the files")
            // A false value is the known-size case, which the assertions below expect to show the
            // definite circle and hide the spinner.
            putBoolean("indeterminate", false)
            putSerializable("cancellation_tracker", tracker)
        }
        val activity = launchBehindLanding(NavDirectionsType.LoadingNav.fragmentDestination, args)
        shadowOf(Looper.getMainLooper()).idle()

        // The activity's primary navigation fragment is the nav host, and its child manager's
        // primary fragment is the current destination.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val loading = host.childFragmentManager.primaryNavigationFragment as LoadingFragment
        val view = loading.requireView()
        assertEquals("Getting the files", view.findViewById<TextView>(R.id.loading_title).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.definite_circle_bar).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_progressBar).visibility)

        view.findViewById<View>(R.id.cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tracker.get())
        // Leaving passes for any destination other than the loading screen, null included.
        assertNotEquals(R.id.fragment_loading, activity.navController.currentDestination?.id)
    }
}
