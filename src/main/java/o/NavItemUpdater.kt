/*
 * Runnable that sets one bottom-navigation menu item's icon, then syncs its enabled and checkable
 * flags with the view model's current menu states.
 */
package o

import android.graphics.drawable.Drawable
import android.view.MenuItem

import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.bottombar.data.BottomNavItem

class NavItemUpdater(
    private val icon: Drawable?,
    private val fragment: BottomNavigationNavFragment,
    private val item: BottomNavItem,
    private val menuItem: MenuItem
) : Runnable {

    override fun run() {
        icon?.let { menuItem.icon = it }

        fragment.espressoIdlingResource

        // Null unless the state list size matches the menu size and item.position is in range, so
        // five states for a four-item menu changes nothing.
        val onMenuStateChanged = fragment.viewModel.menuStates.value
            ?.takeIf { it.size == fragment.bottomNavigationView.menu.size() }
            ?.getOrNull(item.position)

        if (onMenuStateChanged != null) {
            // Only an Enabled state turns on both flags; any other state clears both.
            menuItem.isEnabled = onMenuStateChanged is BottomNavigationViewModel.Enabled
            menuItem.isCheckable = onMenuStateChanged is BottomNavigationViewModel.Enabled
        }
    }
}
