package com.prirero.android.bottombar

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Menu
import com.google.android.material.bottomnavigation.BottomNavigationView
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Behind its guards (the tab bar's onCreate decodes its nav doc key, BottomNavItem.initBadge reads
 * the badge data source under a hidden key): a tab's loaded badge count, reported to the view model,
 * becomes a badge with that number on the tab, as the bar's badge observer shows it; a count of 0
 * removes it unless the source asks for an empty badge.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationBadgeTest {

    @Test
    fun aLoadedBadgeCountShowsOnItsTabAndZeroRemovesIt() {
        val context = ContextThemeWrapper(ServiceLocator.context(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val fragment = BottomNavigationNavFragment()
        fragment.bottomNavigationView = BottomNavigationView(context)
        (0..2).forEach { fragment.bottomNavigationView.menu.add(Menu.NONE, BottomNavigationViewModel.bottomBarMenuLookup.getValue(it), it, "Tab $it") }
        val viewModel = BottomNavigationViewModel()
        val shown = mutableListOf<BottomNavigationViewModel.BadgeEvent>()
        viewModel.badgeEvent.observeForever { event ->
            shown += event
            // What the bar's observer does with each badge event.
            if (event.type == BottomNavigationViewModel.BadgeEvent.Event.Show) fragment.showBadge(event.menuItemId, event.value)
            else fragment.removeBadge(event.menuItemId)
        }
        val tab2 = BottomNavigationViewModel.bottomBarMenuLookup.getValue(2)

        viewModel.reloadBadge(2, 3, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, fragment.bottomNavigationView.getBadge(tab2)!!.number)

        viewModel.reloadBadge(2, 0, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragment.bottomNavigationView.getBadge(tab2))

        viewModel.reloadBadge(2, 0, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomNavigationViewModel.BadgeEvent.Event.Show, shown.last().type)
        assertEquals(false, fragment.bottomNavigationView.getBadge(tab2)!!.hasNumber())
    }
}
