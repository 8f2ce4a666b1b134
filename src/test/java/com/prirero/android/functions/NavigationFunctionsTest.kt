package com.prirero.android.functions

import android.content.Intent
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.waitFor
import common.NavigationHelper
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The navigation functions, run through PrireRoActivity's function receiver. */
@RunWith(RobolectricTestRunner::class)
class NavigationFunctionsTest {

    /**
     * The events list and the home (a blank screen here) stop at CoreFragment's guard when created:
     * after opening them the test reads where the navigation went, before their transactions run.
     */
    @Test
    fun theNavigationFunctionsOpenAndCloseScreensTheExternalUriAndGoBackHome() {
        // The app settings are the open event's.
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1")
        val activity = launchOnLoadingScreen()
        val nav = activity.navController

        runFunction(activity, functionUrl("openappsettings"))
        assertEquals(R.id.fragment_settings, nav.currentDestination?.id)
        // closeLastNav goes back, then runs its "success" targets.
        val onSuccess = hashMapOf("event" to "success", "target" to functionUrl("showloadingindicator", """{"enabled":true}"""))
        runFunction(activity, hashMapOf("method" to "closeLastNav", "params" to hashMapOf("on" to arrayListOf(onSuccess))))
        assertEquals(R.id.fragment_loading, nav.currentDestination?.id)
        waitFor { loadingIndicator(activity).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, loadingIndicator(activity).visibility)

        runFunction(activity, hashMapOf("method" to "openeventslist", "params" to hashMapOf("source" to "menu")))
        assertEquals(R.id.fragment_events, nav.currentDestination?.id)
        @Suppress("DEPRECATION")
        assertEquals(mapOf("source" to "menu"), nav.currentBackStackEntry?.arguments?.getSerializable("params"))
        runFunction(activity, functionUrl("closefullscreennav"))
        assertEquals(R.id.fragment_loading, nav.currentDestination?.id)

        runFunction(activity, functionUrl("openexternaluri", """{"uri":"https://example.org/map"}"""))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/map", opened.dataString)

        // The event's home at the bottom of the stack, as the app opens it, and a screen above it.
        val home = NavDoc().apply { id = "home"; type = "no_such_nav" }
        NavigationHelper.navigateToHome(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java), nav.graph, home)
        nav.navigate(NavigationHelper.HomeDirections(home), NavOptions.Builder().setPopUpTo(R.id.fragment_loading, true).build())
        nav.navigate(R.id.to_fragment_settigns)
        runFunction(activity, functionUrl("shownav", """{"nav_id":"home"}"""))
        assertEquals(R.id.fragment_home, nav.currentDestination?.id)
        assertEquals(null, nav.previousBackStackEntry)
        // resetnavigation, with the home on the stack, goes back to it.
        nav.navigate(R.id.to_fragment_settigns)
        runFunction(activity, functionUrl("resetnavigation"))
        assertEquals(R.id.fragment_home, nav.currentDestination?.id)
        assertEquals(null, nav.previousBackStackEntry)
    }
}
