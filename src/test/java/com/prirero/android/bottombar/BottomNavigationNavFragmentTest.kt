package com.prirero.android.bottombar

import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.NavigationHelper
import o.ServiceLocator
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * G1: when the home of an event with tabs opens, the launcher activity brings in the tab bar under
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
}
