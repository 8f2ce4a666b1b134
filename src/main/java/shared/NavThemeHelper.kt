package shared

import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.prirero.android.bottombar.data.BottomNavItem

/** Puts a tab's loaded icon on the tab (run on the UI thread once the icon is loaded). */
class NavThemeHelper(
    private val icon: Drawable,
    private val fragment: Fragment,
    private val item: BottomNavItem,
    private val menuItem: MenuItem,
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        item.drawable = icon
        menuItem.icon = icon
    }
}
