/*
 * Runnable that enables the menu item given at construction each time it runs.
 */
package o;

import android.view.MenuItem;

public final class MenuItemEnabler implements Runnable {
    private MenuItem menuItem;

    @Override
    public final void run() {
        menuItem.setEnabled(true);
    }

    public MenuItemEnabler(MenuItem item) {
        menuItem = item;
    }
}
