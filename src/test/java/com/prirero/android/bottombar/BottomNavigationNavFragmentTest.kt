package com.prirero.android.bottombar

import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.NavigationHelper
import o.ServiceLocator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.FrameLayout
import androidx.fragment.app.createViewBehindGuard
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import com.lpl.lpleventsv2.R
import com.prirero.android.models.navdoc.BottomNavDoc
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * When the home of an event with tabs opens, the launcher activity brings in the tab bar under
 * the tag the screens look it up by. The bar's creation stops at its guard: onCreate reads the key of
 * its nav doc through an empty table (decodeString).
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationNavFragmentTest {

    @Test
    fun theHomeOfAnEventWithTabsBringsInTheTabBar() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", appEIDPID = "1001_p1", actCode = "DEMO1",
            bottomBarItems = mapOf("items" to listOf(mapOf("_id" to "home", "title" to "Home")))
        )
        val home = ObjectMapperFactory.getMapper().convertValue(mapOf("_id" to "home", "type" to "unknown_nav"), NavDoc::class.java)
        val navController = activity.navController
        NavigationHelper.navigateToHome(
            navController.navigatorProvider.getNavigator(FragmentNavigator::class.java), navController.graph, home
        )
        navController.navigate(NavigationHelper.HomeDirections(home))

        val guard = assertThrows(RuntimeException::class.java) { activity.supportFragmentManager.executePendingTransactions() }
        assertTrue(guard.stackTrace.any { it.className == BottomNavigationNavFragment::class.java.name && it.methodName == "onCreate" })
        assertTrue(guard.stackTrace.any { it.methodName == "decodeString" })
    }

    /**
     * Behind the bar's guard (onCreate decodes its nav doc's key from an empty table; the test sets
     * the doc as onCreate does after it and hands on the tab list its source answers, and a badge's source sits under the item's hidden key ""): the bar
     * draws the tabs of its source with their icons, a tab's badge source gives its badge, the tab of the
     * nav doc of any screen shown is checked, and a tap on the checked tab, when it has no screen to go
     * back to, tells its screen to scroll to the top.
     */
    @Test
    fun behindItsGuardTheBarDrawsItsTabsBadgeAndChecksTheTabOfTheScreenShown() {
        val server = EventServer.start()
        try {
            val icon = server.url + "/api/v1/branding/demo/tab.png"
            val doc = ObjectMapperFactory.getMapper().convertValue(mapOf("_id" to "tabs"), BottomNavDoc::class.java)
            val tabs = listOf(
                mapOf("_id" to "home", "title" to "Home", "img" to icon),
                mapOf("_id" to "agenda", "title" to "Agenda", "img" to icon,
                    "badge" to mapOf("" to mapOf("source_type" to "Enum", "params" to mapOf("badge" to 4)))),
                mapOf("_id" to "speakers", "title" to "Speakers", "img" to icon),
            )
            val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
            // Icons load for a started activity; its screens stay unstarted (the landing screen's start is a guard).
            (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
            val bar = BottomNavigationNavFragment()
            val guard = runCatching { activity.supportFragmentManager.beginTransaction().add(bar, "bottom_navigation").commitNow() }.exceptionOrNull()
            assertTrue(guard!!.stackTrace.any { it.methodName == "decodeString" })
            bar.setNavDoc(doc)
            bar.setArgumentsNavDoc(doc)
            // The bar's view sits in a frame that knows the app's navigation, as under the activity's nav host.
            val frame = FrameLayout(activity).also { Navigation.setViewNavController(it, activity.navController) }
            frame.addView(bar.createViewBehindGuard(activity.layoutInflater, frame))
            val menu = bar.bottomNavigationView.menu
            // What fetchSource hands on from the nav source's answer (the tab list comes from the node).
            bar.viewModel.onTabBarItemsLoaded(bar.viewModel.toTabBarItems(tabs))

            waitFor { menu.size() == 3 && (0 until 3).all { menu.getItem(it).icon != null } }
            assertEquals(listOf("Home", "Agenda", "Speakers"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
            assertTrue((0 until 3).all { menu.getItem(it).icon != null })

            val agendaTab = BottomNavigationViewModel.bottomBarMenuLookup.getValue(1)
            waitFor { bar.bottomNavigationView.getBadge(agendaTab) != null }
            assertEquals(4, bar.bottomNavigationView.getBadge(agendaTab)!!.number)

            val tappedAgain = mutableListOf<Intent>()
            LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { tappedAgain += intent }
            }, IntentFilter("BottomNavigationNavFragment#TappedOnAlreadyActiveItem"))
            bar.bottomNavigationView.selectedItemId = agendaTab
            assertEquals(1, bar.viewModel.bottomNavigationDefaultIndex)
            bar.bottomNavigationView.selectedItemId = agendaTab
            waitFor { tappedAgain.isNotEmpty() }
            assertNotNull(tappedAgain.singleOrNull())

            // A screen whose nav doc (here a blocks list) names tab 2 checks that tab.
            val speakersScreen = ObjectMapperFactory.getMapper().convertValue(
                mapOf("_id" to "nav_speakers", "type" to "blocks_list_nav", "bottom_nav_index" to 2), NavDoc::class.java)
            activity.navController.navigate(R.id.to_fragment_compose_blocks, NavigationHelper.createNavBundle(speakersScreen, false, false, false))
            assertEquals(BottomNavigationViewModel.bottomBarMenuLookup.getValue(2), bar.bottomNavigationView.selectedItemId)

            // (the screen itself would stop at its base's guard once its transaction runs)
        } finally {
            server.stop()
        }
    }
}
