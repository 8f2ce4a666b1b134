/*
 * Defines what a toolbar wrapper exposes: title, subtitle, logo and icon, display options, a
 * custom view, menus with their overflow popup, and visibility. It is only a contract, so all
 * behaviour comes from the class that implements it.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public interface ToolbarController {
    View getCustomView();
    void setTitle(int resId);
    void setTitle(CharSequence title);
    ViewGroup getContainer();
    Menu getMenu();
    int getDisplayOptions();
    void dismissPopupMenus();
    void setLogo(Drawable drawable);
    void setWindowCallback(Window.Callback cb);
    /**
     * Takes the menu builder callback and the presenter callback together, so both are supplied at
     * menu setup.
     */
    void initMenu(ToolbarMenuBuilder.Callback menuBuilder, ToolbarMenuPresenter.Callback menuPresenterCallback);

    int getNavigationMode();

    boolean hasExpandedActionView();
    boolean hasIcon();
    boolean hasLogo();
    void collapseActionView();
    boolean canShowOverflowMenu();
    boolean isOverflowMenuShowing();

    Context getContext();
    void setIcon(int resId);
    void showOverflowMenu();

    void setDisplayOptions(int options);
    void setMenu(Menu menu, ToolbarMenuBuilder.Callback builder);
    void setCustomView(View customView);

    /**
     * Returns an Animator2 for moving the toolbar to the given visibility over the given duration.
     */
    Animator2 setupAnimatorToVisibility(int visibility, long duration);

    void setVisibility(int gone);

    void setSubtitle(CharSequence description);
    void setMenuCallback(MenuCallback callback);

    void setOverflowEnabled(boolean isOverflowEnabled);
    boolean hasVisibleMenu();
}
