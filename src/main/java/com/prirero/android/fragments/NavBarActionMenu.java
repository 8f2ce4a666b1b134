package com.prirero.android.fragments;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.prirero.android.models.actions.NavigationBarAction;

import o.NavigationItemClickListener;
import o.ServiceLocator;
import shared.AssetUrls;
import shared.ImageLoaderHelper;

/**
 * The nav-bar action menu of a {@link NavFragment}, as o.NavigationItemClickListener and
 * o.ShowMenuItemTask use it: one toolbar item for each of the nav doc's "nav_bar_actions", with
 * the action's title and, when it has one, its icon; a tap runs the action
 * (NavigationItemClickListener).
 */
public final class NavBarActionMenu {

    public final NavFragment<?, ?> this$0;

    NavBarActionMenu(final NavFragment<?, ?> fragment) {
        this$0 = fragment;
    }

    void addItems(final Menu menu) {
        for (final NavigationBarAction action : this$0.navDoc.getNavigationBarActions()) {
            final MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, action.getTitle());
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new NavigationItemClickListener(this, action));
            if (!TextUtils.isEmpty(action.getIconUrl())) {
                ImageLoaderHelper.INSTANCE.load(AssetUrls.INSTANCE.resolve(action.getIconUrl(), ServiceLocator.navRepository(), false),
                        this$0.requireContext(), new ImageLoaderHelper.ImageLoadCallback() {
                            @Override
                            public void onLoadingComplete(final Drawable resource) {
                                item.setIcon(resource);
                            }
                        });
            }
        }
    }
}
