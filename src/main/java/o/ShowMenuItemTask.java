/*
 * Function0 that, when invoked, posts a MenuItemEnabler for the stored menu item to the fragment's
 * activity UI thread.
 */
package o;

import android.app.Activity;
import android.view.MenuItem;

import com.prirero.android.fragments.NavBarActionMenu;

import kotlin.jvm.functions.Function0;

public final class ShowMenuItemTask implements Function0 {
    @Override
    public Object invoke() {
        NavBarActionMenu fragment = this.fragment;
        MenuItem item = menuItem;
        Activity activity = fragment.this$0.getActivity();
        // Nothing is posted unless the fragment still has an activity and is added.
        if (activity != null && fragment.this$0.isAdded()) {
            activity.runOnUiThread(new MenuItemEnabler(item));
        }
        return null;
    }

    private NavBarActionMenu fragment;
    private MenuItem menuItem;

    public ShowMenuItemTask(NavBarActionMenu fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }
}
