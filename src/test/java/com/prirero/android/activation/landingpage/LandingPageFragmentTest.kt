package com.prirero.android.activation.landingpage

import activation.WelcomePresenter
import android.view.View
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.goOnline
import com.prirero.android.stopAtLanding
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The landing screen (the app's start destination) on WelcomePresenter. start() stops at its
 * integrity guard; the test runs the step after it (startActivation): the activation info comes from
 * the server stand-in, the welcome texts and footers show, and Continue opens the activation list
 * (the brand has two activation pages).
 */
@RunWith(RobolectricTestRunner::class)
class LandingPageFragmentTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun welcomeTextsFromTheServerThenContinueOpensTheActivationList() {
        val (activity, host) = stopAtLanding()
        goOnline(activity)
        val landing = host.childFragmentManager.primaryNavigationFragment as LandingPageFragment
        val root = landing.requireView()
        val presenter = LandingPageFragment::class.java.getDeclaredField("presenter")
            .apply { isAccessible = true }.get(landing) as WelcomePresenter

        // Before the server's texts (the guard stops their first load): the layout's own.
        val title = root.findViewById<TextView>(R.id.titleTextView)
        assertEquals(listOf("Welcome", "Continue"), listOf(title, root.findViewById<TextView>(R.id.button)).map { it.text.toString() })
        presenter.startActivation()
        waitFor { title.text.toString() == "Welcome to Sample Events" }

        assertEquals("Welcome to Sample Events", title.text.toString())
        assertEquals("Continue", root.findViewById<TextView>(R.id.button).text.toString())
        assertEquals("Help", root.findViewById<TextView>(R.id.left_footer).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.center_footer).visibility)
        assertEquals("Open-source licences", root.findViewById<TextView>(R.id.center_footer).text.toString())

        root.findViewById<View>(R.id.button).performClick()
        assertEquals(R.id.fragment_activation_list, activity.navController.currentDestination?.id)
    }
}
