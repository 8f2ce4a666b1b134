/*
 * Checks how PrireRoActivity starts. After create alone, its nav controller already stands on the
 * landing screen. Carrying on to resume throws from WelcomePresenter.start, yet the landing
 * fragment has built its view by then. The second test rebuilds the activity from a saved bundle
 * and checks that it returns to the same screen.
 */
package com.prirero.android

import android.os.Bundle
import android.view.View
import com.lpl.lpleventsv2.R
import activation.WelcomePresenter
import com.prirero.android.activation.landingpage.LandingPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app starts behind its start guard and the launcher activity shows the landing screen, whose
 * presenter then stops at its own guard (WelcomePresenter.start).
 */
@RunWith(RobolectricTestRunner::class)
class PrireRoActivityTest {

    @Test
    fun freshInstallStartsOnTheLandingScreen() {
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val activity = controller.get()
        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)

        // Any failure would be a RuntimeException, so the stack is searched for a frame of
        // WelcomePresenter.start to show the failure comes from that guard.
        val guard = assertThrows(RuntimeException::class.java) { controller.start().postCreate(null).resume() }
        assertTrue(guard.stackTrace.any { it.className == WelcomePresenter::class.java.name && it.methodName == "start" })
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val landing = host.childFragmentManager.primaryNavigationFragment
        assertTrue(landing is LandingPageFragment)
        assertNotNull(landing!!.requireView().findViewById<View>(R.id.titleTextView))
    }

    @Test
    fun aRecreatedActivityKeepsItsScreen() {
        val state = Bundle()
        Robolectric.buildActivity(PrireRoActivity::class.java).create().saveInstanceState(state)
        // The activity is only created from the saved bundle and never started, so the landing
        // guard is not reached.
        val again = Robolectric.buildActivity(PrireRoActivity::class.java).create(state).get()
        assertEquals(R.id.fragment_landing, again.navController.currentDestination?.id)
    }
}
