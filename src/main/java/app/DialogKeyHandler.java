/*
 * Connects a dialog showing an AppMenu with the menu's presenter. Menu and back key presses close
 * the menu, other keys go to the menu as shortcuts, a tapped row performs its item, and dialog and
 * menu closing are kept in step. The package-visible dialog and listHolder fields must be set
 * before the dialog delivers events, because the handlers dereference them.
 */
package app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

final class DialogKeyHandler implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuController.Callback
{
    AppDialog dialog;
    /**
     * Optional receiver of menu callbacks; calls are forwarded only when it is set.
     */
    private MenuController.Callback delegate;
    MenuListPresenter listHolder;
    AppMenu host;
    
    public DialogKeyHandler(final AppMenu host) {
        this.host = host;
    }
    
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // Key code 82 is KEYCODE_MENU and 4 is KEYCODE_BACK; every other key goes straight to the
        // menu's shortcut handling.
        if (n != 82) {
            if (n != 4) {
                return this.host.performShortcut(n, keyEvent, 0);
            }
        }
        // On the first down press (action 0, no repeat) tracking starts on the decor view so the
        // matching up event can be recognised, and the press is consumed.
        if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
            final Window window = this.dialog.getWindow();
            if (window != null) {
                final View decorView = window.getDecorView();
                if (decorView != null) {
                    final KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                    if (keyDispatcherState != null) {
                        keyDispatcherState.startTracking(keyEvent, this);
                        return true;
                    }
                }
            }
            return this.host.performShortcut(n, keyEvent, 0);
        }
        // A tracked, uncanceled up event (action 1) closes the whole menu and dismisses the
        // dialog; a missing window, decor view or dispatcher state falls back to shortcut
        // handling.
        if (keyEvent.getAction() == 1 && !keyEvent.isCanceled()) {
            final Window window = this.dialog.getWindow();
            if (window != null) {
                final View decorView2 = window.getDecorView();
                if (decorView2 != null) {
                    final KeyEvent.DispatcherState keyDispatcherState2 = decorView2.getKeyDispatcherState();
                    if (keyDispatcherState2 != null && keyDispatcherState2.isTracking(keyEvent)) {
                        this.host.close(true);
                        dialogInterface.dismiss();
                        return true;
                    }
                }
            }
            return this.host.performShortcut(n, keyEvent, 0);
        }
        return this.host.performShortcut(n, keyEvent, 0);
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Dismissal for any reason closes the host menu through the presenter, with the flag set
        // to true.
        this.listHolder.closeMenu(this.host, true);
    }
    
    @Override
    public final void onMenuClosed(final AppMenu menu, final boolean b) {
        // The dialog is dismissed when everything closes or the closed menu is this host, so
        // closing only a submenu leaves it open.
        if (b || menu == this.host) {
            final Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (this.delegate != null) {
            this.delegate.onMenuClosed(menu, b);
        }
    }
    
    @Override
    public final boolean onOpenSubMenu(final AppMenu menu) {
        // Returns false when no delegate is set.
        return this.delegate != null && this.delegate.onOpenSubMenu(menu);
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final MenuListPresenter listHolder = this.listHolder;
        // Creates the presenter's adapter on first use so the clicked position can be mapped to
        // its menu item.
        if (listHolder.adapter == null) {
            listHolder.adapter = listHolder.new ItemAdapter();
        }
        this.host.performItemAction((AppMenuItem)listHolder.adapter.getItem(n), null, 0);
    }
}
