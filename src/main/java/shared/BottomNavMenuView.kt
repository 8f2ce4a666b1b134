package shared

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.appcompat.view.menu.MenuView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarMenuView

/**
 * The bottom bar's menu view (Material's NavigationBarMenuView behind BottomNavigationView.getMenuView())
 * with the members the bar's badge code uses. Material keeps the badge array and the item view's
 * setBadge/removeBadge package-private, so they are reached reflectively here.
 */
object BottomNavMenuView {

    /** NavigationBarMenuView's own check: a badge needs a real menu item id. */
    fun validateMenuItemId(menuItemId: Int) {
        require(menuItemId != View.NO_ID) { "$menuItemId is not a valid view id" }
    }

    internal val badges = NavigationBarMenuView::class.java.getDeclaredField("badgeDrawables")
        .apply { isAccessible = true }
    internal val setBadge = NavigationBarItemView::class.java
        .getDeclaredMethod("setBadge", BadgeDrawable::class.java).apply { isAccessible = true }
    internal val removeBadge = NavigationBarItemView::class.java
        .getDeclaredMethod("removeBadge").apply { isAccessible = true }
}

/** The menu view's badges by menu item id. */
@Suppress("UNCHECKED_CAST")
val MenuView.badgeDrawables: SparseArray<BadgeDrawable>
    get() = BottomNavMenuView.badges.get(this) as SparseArray<BadgeDrawable>

val MenuView.context: Context get() = (this as View).context

fun MenuView.findItemView(menuItemId: Int): NavigationBarItemView? =
    (this as NavigationBarMenuView).findItemView(menuItemId)

fun NavigationBarItemView.setBadge(badgeDrawable: BadgeDrawable) {
    BottomNavMenuView.setBadge.invoke(this, badgeDrawable)
}

fun NavigationBarItemView.removeBadge() {
    BottomNavMenuView.removeBadge.invoke(this)
}
