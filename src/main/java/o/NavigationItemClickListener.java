package o;

import android.view.MenuItem;

import com.prirero.android.fragments.NavBarActionMenu;
import com.prirero.android.models.actions.NavigationBarAction;

/**
 * Hands a navigation bar action to the menu's fragment when its menu item is tapped.
 */
public final class NavigationItemClickListener implements MenuItem.OnMenuItemClickListener {
    private NavBarActionMenu fragment;
    private NavigationBarAction action;

    public NavigationItemClickListener(NavBarActionMenu fragment, NavigationBarAction action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Disable the item before the action is handed over
        item.setEnabled(false);
        fragment.this$0.handleNavigationAction(action, new ShowMenuItemTask(fragment, item),
                new NavigationActionErrorCallback(fragment, item));
        // Returning true marks the click as consumed.
        return true;
    }
}
