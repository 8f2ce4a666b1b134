package com.prirero.android

import android.view.View
import android.widget.Button
import com.lpl.lpleventsv2.R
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
 * presenter (WelcomePresenter.start) then stops at its own integrity guard.
 */
@RunWith(RobolectricTestRunner::class)
class PrireRoActivityTest {

    @Test
    fun freshInstallStartsOnTheLandingScreen() {
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java)
        assertThrows(RuntimeException::class.java) { controller.setup() }
        val activity = controller.get()

        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val landing = host.childFragmentManager.primaryNavigationFragment
        assertTrue(landing is LandingPageFragment)
        val root = landing!!.requireView()
        assertNotNull(root.findViewById<View>(R.id.titleTextView))
        assertEquals(View.VISIBLE, root.findViewById<Button>(R.id.button)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.progressBar)!!.visibility)
    }
}
