package o;

import android.view.MenuItem;

import com.prirero.android.fragments.NavBarActionMenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A nav-bar action's script failed: its menu item, disabled on the tap, is enabled again (as when
 * the script ends, {@link ShowMenuItemTask}).
 */
public final class NavigationActionErrorCallback implements Function1<Throwable, Unit> {
    private final NavBarActionMenu fragment;
    private final MenuItem item;

    public NavigationActionErrorCallback(NavBarActionMenu fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Unit invoke(Throwable error) {
        new ShowMenuItemTask(fragment, item).invoke();
        return Unit.INSTANCE;
    }
}
