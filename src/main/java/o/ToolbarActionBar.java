/*
 * Presents a Toolbar through the ActionBar API by wrapping it in a DecorToolbar and sending menu
 * creation, item clicks and panel open and close events to the window callback. getMenu attaches
 * the presenter and builder callbacks on its first call and returns the toolbar's menu after that.
 * invalidateOptionsMenu posts mMenuInvalidator to rebuild the menu on the next animation frame,
 * and onDestroy removes any pending run. Each display-option setter replaces one bit and keeps the
 * rest.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * A {@link ActionBar} implementation that interacts with a {@link
 * Toolbar}.
 */
final class ToolbarActionBar extends ActionBar {

  /**
   * Feature id given to the window callback's onMenuOpened and onPanelClosed, while menu creation
   * and preparation use Window.FEATURE_OPTIONS_PANEL.
   */
  private static final int FEATURE_SUPPORT_ACTION_BAR = 108;
  /**
   * Display-option bit masks; each setter below changes only its own bit.
   */
  private static final int DISPLAY_HOME_AS_UP = 0x4;
  private static final int DISPLAY_SHOW_TITLE = 0x8;
  private static final int DISPLAY_SHOW_CUSTOM = 0x10;

  final DecorToolbar mDecorToolbar;
  final ActionBarDelegate.ToolbarMenuHost mMenuHost;
  final Window.Callback mWindowCallback;
  /**
   * Set after ToolbarMenuHostImpl calls initMenu, so initMenu runs at most once.
   */
  boolean mMenuInitialized;
  /**
   * Last value seen by onMenuVisibilityChanged, starting false; a repeated value returns early.
   */
  private boolean mLastVisibility;
  private ArrayList<OnMenuVisibilityListener> mMenuListeners = new ArrayList<>();
  /**
   * Makes getMenu call setMenu with new callbacks only on its first call.
   */
  private boolean mMenuPrepared;

  private final Runnable mMenuInvalidator = new Runnable() {
    @Override
    public void run() {
      // getMenu attaches the callbacks first if this is the first use.
      Menu menu = getMenu();
      MenuBuilder mb = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
      // If dispatch is not already suspended, suspend it and reset both flags so clearing and
      // refilling the menu does not notify per item.
      if (mb != null && !mb.mPreventDispatchingItemsChanged) {
        mb.mPreventDispatchingItemsChanged = true;
        mb.mItemsChangedWhilePrevented = false;
        mb.mDispatchingItemsChanged = false;
      }
      try {
        menu.clear();
        // If either onCreatePanelMenu or onPreparePanel returns false, the menu is cleared again
        // so no partly built items stay.
        if (!mWindowCallback.onCreatePanelMenu(
            Window.FEATURE_OPTIONS_PANEL, menu)
            || !mWindowCallback.onPreparePanel(
            Window.FEATURE_OPTIONS_PANEL, null, menu)) {
          menu.clear();
        }
      } finally {
        // Runs even when a callback throws, so dispatch is re-enabled; if items changed meanwhile,
        // one onItemsChanged is sent with the recorded flag.
        if (mb != null) {
          mb.mPreventDispatchingItemsChanged = false;
          if (mb.mItemsChangedWhilePrevented) {
            mb.mItemsChangedWhilePrevented = false;
            mb.onItemsChanged(mb.mDispatchingItemsChanged);
          }
        }
      }
    }
  };

  /**
   * Sends toolbar item clicks to the window callback as options-panel selections.
   */
  private final Toolbar.OnMenuItemClickListener mMenuItemClickListener =
      new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          return mWindowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }
      };

  ToolbarActionBar(Toolbar toolbar, CharSequence title, Window.Callback windowCallback) {
    mDecorToolbar = new ToolbarWidgetWrapper(toolbar, false);
    mWindowCallback = windowCallback;
    mDecorToolbar.setWindowCallback(windowCallback);
    toolbar.setOnMenuItemClickListener(mMenuItemClickListener);
    mDecorToolbar.setWindowTitle(title);
    mMenuHost = new ToolbarMenuHostImpl();
  }

  @Override
  public void setCustomView(View view, LayoutParams layoutParams) {
    // A null view skips setLayoutParams but is still passed on, which clears the custom view slot.
    if (view != null) {
      view.setLayoutParams(layoutParams);
    }
    mDecorToolbar.setCustomView(view);
  }

  @Override
  public Context getThemedContext() {
    return mDecorToolbar.getContext();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void setWindowTitle(CharSequence title) {
    mDecorToolbar.setWindowTitle(title);
  }

  @Override
  public void setTitle(CharSequence title) {
    mDecorToolbar.setTitle(title);
  }

  @Override
  public View getCustomView() {
    return mDecorToolbar.getCustomView();
  }

  @Override
  public void setShowHomeEnabled(boolean showHome) {
    // noop
  }

  @Override
  public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
    // Example: with current options 0x8, true gives (0x4 & 0x4) | (0x8 & ~0x4) = 0xC, and false
    // gives 0x8, so the title bit survives.
    final int options = showHomeAsUp ? DISPLAY_HOME_AS_UP : 0;
    final int currentOptions = mDecorToolbar.getDisplayOptions();
    mDecorToolbar.setDisplayOptions(
        (options & DISPLAY_HOME_AS_UP) | (currentOptions & ~DISPLAY_HOME_AS_UP));
  }

  @Override
  public void setHomeButtonEnabled(boolean enabled) {
    // noop
  }

  @Override
  public void setDisplayShowTitleEnabled(boolean showTitle) {
    final int options = showTitle ? DISPLAY_SHOW_TITLE : 0;
    final int currentOptions = mDecorToolbar.getDisplayOptions();
    mDecorToolbar.setDisplayOptions(
        (options & DISPLAY_SHOW_TITLE) | (currentOptions & ~DISPLAY_SHOW_TITLE));
  }

  @Override
  public void setDisplayUseLogoEnabled(boolean useLogo) {
    // Uses the platform ActionBar constant for the logo bit, with the same keep-other-bits mask.
    final int options = useLogo ? android.app.ActionBar.DISPLAY_USE_LOGO : 0;
    final int currentOptions = mDecorToolbar.getDisplayOptions();
    mDecorToolbar.setDisplayOptions(
        (options & android.app.ActionBar.DISPLAY_USE_LOGO)
            | (currentOptions & ~android.app.ActionBar.DISPLAY_USE_LOGO));
  }

  @Override
  public int getDisplayOptions() {
    return mDecorToolbar.getDisplayOptions();
  }

  @Override
  public void collapse() {
    mDecorToolbar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideOverflowMenu() {
    // Sets the whole toolbar to GONE, so isShowing then returns false.
    mDecorToolbar.setVisibility(View.GONE);
  }

  @Override
  public boolean isShowing() {
    // Only VISIBLE counts as showing; INVISIBLE and GONE both give false.
    return mDecorToolbar.getVisibility() == View.VISIBLE;
  }

  @Override
  public boolean hasExpandedActionView() {
    return mDecorToolbar.hasExpandedActionView();
  }

  @Override
  public boolean hasIcon() {
    return mDecorToolbar.hasIcon();
  }

  @Override
  public boolean invalidateOptionsMenu() {
    // Removing a pending run first means several calls in one frame rebuild the menu once; the
    // result is always true.
    mDecorToolbar.getViewGroup().removeCallbacks(mMenuInvalidator);
    ViewHelper.postOnAnimation(mDecorToolbar.getViewGroup(), mMenuInvalidator);
    return true;
  }

  @Override
  public boolean collapseActionView() {
    // Returns whether there was an expanded action view to collapse.
    if (mDecorToolbar.hasExpandedActionView()) {
      mDecorToolbar.collapseActionView();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onKeyUp(KeyEvent event) {
    // Opens the overflow only on key release, yet returns true for every event.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      mDecorToolbar.showOverflowMenu();
    }
    return true;
  }

  @Override
  public boolean onKeyShortcut(int keyCode, KeyEvent event) {
    Menu menu = getMenu();
    if (menu != null) {
      // Qwerty mode is on unless the event's device keyboard, or the virtual keyboard when the
      // event is null, is numeric; performShortcut then matches keyCode with no flags.
      menu.setQwertyMode(
          KeyCharacterMap.load(event != null ? event.getDeviceId() : KeyCharacterMap.VIRTUAL_KEYBOARD)
              .getKeyboardType()
              != KeyCharacterMap.NUMERIC);
      return menu.performShortcut(keyCode, event, 0);
    }
    return false;
  }

  @Override
  void onDestroy() {
    // Drops a queued menu rebuild so it cannot run after destruction.
    mDecorToolbar.getViewGroup().removeCallbacks(mMenuInvalidator);
  }

  @Override
  public void onMenuVisibilityChanged(boolean isVisible) {
    // Only a real change in visibility goes on to update mLastVisibility.
    if (isVisible == mLastVisibility) {
      // No change.
      return;
    }
    mLastVisibility = isVisible;
    final int count = mMenuListeners.size();
    for (int i = 0; i < count; i++) {
      mMenuListeners.get(i);
    }
  }

  Menu getMenu() {
    // Later calls skip setMenu and just return the toolbar's current menu.
    if (!mMenuPrepared) {
      mDecorToolbar.setMenu(new PanelMenuPresenterCallback(), new MenuBuilderCallback());
      mMenuPrepared = true;
    }
    return mDecorToolbar.getMenu();
  }

  final class MenuBuilderCallback implements MenuBuilder.Callback {

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
      // Never handles a selection here; it always returns false.
      return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
      // With the overflow showing, a mode change reports the panel closed; otherwise it reports it
      // opened only if onPreparePanel accepts the menu.
      if (mDecorToolbar.isOverflowMenuShowing()) {
        mWindowCallback.onPanelClosed(FEATURE_SUPPORT_ACTION_BAR, menu);
      } else if (mWindowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
        mWindowCallback.onMenuOpened(FEATURE_SUPPORT_ACTION_BAR, menu);
      }
    }
  }

  final class PanelMenuPresenterCallback implements MenuPresenter.Callback {

    private boolean mClosing;

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
      // Reports the submenu opened under the support bar feature id and returns true.
      mWindowCallback.onMenuOpened(FEATURE_SUPPORT_ACTION_BAR, subMenu);
      return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      // If dismissing popups leads back here, the nested call returns at once, so onPanelClosed is
      // sent once per outer close.
      if (mClosing) {
        return;
      }
      mClosing = true;
      mDecorToolbar.dismissPopupMenus();
      mWindowCallback.onPanelClosed(FEATURE_SUPPORT_ACTION_BAR, menu);
      mClosing = false;
    }
  }

  final class ToolbarMenuHostImpl implements ActionBarDelegate.ToolbarMenuHost {

    @Override
    public View onCreatePanelView(int featureId) {
      // The options panel gets a new empty View in the toolbar's context; any other feature gets
      // null.
      if (featureId == Window.FEATURE_OPTIONS_PANEL) {
        return new View(mDecorToolbar.getContext());
      }
      return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId) {
      // Initializes the toolbar menu on the first options-panel request only; the result is always
      // false.
      if (featureId == Window.FEATURE_OPTIONS_PANEL && !mMenuInitialized) {
        mDecorToolbar.initMenu();
        mMenuInitialized = true;
      }

      return false;
    }
  }
}
