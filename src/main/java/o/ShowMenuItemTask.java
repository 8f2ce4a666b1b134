package o;

import android.app.Activity;
import android.view.MenuItem;

import com.prirero.android.fragments.NavFragment$2;

import kotlin.jvm.functions.Function0;

public final class ShowMenuItemTask implements Function0 {
    @Override
    public Object invoke() {
        NavFragment$2 fragment = this.fragment;
        MenuItem item = menuItem;
        Activity activity = fragment.this$0.getActivity();
        // The item is posted only while the fragment has an activity and is added. Otherwise it is
        // dropped.
        if (activity != null && fragment.this$0.isAdded()) {
            activity.runOnUiThread(new MenuItemEnabler(item));
        }
        return null;
    }

    private NavFragment$2 fragment;
    private MenuItem menuItem;

    public ShowMenuItemTask(NavFragment$2 fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }
}
