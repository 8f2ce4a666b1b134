/*
 * Builds a minimal navigation setup by hand: a NavHostFragment in a bare FragmentActivity, with a
 * graph whose start destination (id 1) is a plain Fragment and whose second destination is the
 * unmute dialog. The test keeps the start destination's back stack entry, navigates to the dialog
 * and clicks its unmute button. It then reads the result from that entry's SavedStateHandle. The
 * dialog must also pop itself, leaving destination 1 current.
 */
package com.prirero.android.ui.videocall

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * "unmute" hands an unhandled DialogResult back to the screen below under UNMUTE_ACTION. The
 * call screen, the dialog's screen below in the app graph, stops at its guard (VideoCallFragmentTest),
 * so the dialog sits above a plain fragment in a two-destination graph.
 */
@RunWith(RobolectricTestRunner::class)
class UnmuteDialogFragmentTest {

    @Test
    fun unmuteReturnsAResultToThePreviousScreenAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists before the graph
        // is set.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        val providers = nav.navigatorProvider
        // Each destination gets the navigator for its kind from the controller's provider. The
        // dialog uses DialogFragmentNavigator, so it is shown over the start fragment instead of
        // replacing it.
        nav.graph = NavGraph(providers.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(FragmentNavigator.Destination(providers.getNavigator(FragmentNavigator::class.java))
                .apply { id = 1; setClassName(Fragment::class.java.name) })
            addDestination(DialogFragmentNavigator.Destination(providers.getNavigator(DialogFragmentNavigator::class.java))
                .apply { id = R.id.dialog_unmute; setClassName(UnmuteDialogFragment::class.java.name) })
            setStartDestination(1)
        }
        // Captured before navigating, because once the dialog opens the current entry is the
        // dialog's own, not the one that receives the result.
        val below = nav.currentBackStackEntry!!

        nav.navigate(R.id.dialog_unmute)
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is a child of the NavHostFragment's fragment manager, not the activity's.
        // single() fails if none or several were added.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<UnmuteDialogFragment>().single()
        dialog.requireView().findViewById<Button>(R.id.unmute).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The key must match the one the dialog writes. The non-null assertion throws if nothing
        // was stored under it.
        val result = below.savedStateHandle.get<DialogResult>("UNMUTE_ACTION")!!
        assertFalse(result.handled)
        assertEquals(1, nav.currentDestination!!.id)
    }
}
