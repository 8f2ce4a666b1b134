/*
 * Builds a popup menu for an anchor view from a MenuBuilder and a MenuPopupHelper. A selected menu
 * item is passed through the menu's callback to the optional itemClickListener. The popup reports
 * its dismissal back to this object, which takes no action on it. Callers fill the public menu and
 * drive the public popup.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupMenuHelper implements PopupWindow.OnDismissListener
{
    public final Context context;
    public OnMenuItemClickListener itemClickListener;
    public final MenuBuilder menu;
    public final MenuPopupHelper popup;
    private final View anchor;
    
    public PopupMenuHelper(final Context context, final View view) {
        // The public constructor goes through the private ones, ending with 0 and 2130969446.
        this(context, view, (byte)0);
    }
    
    private PopupMenuHelper(final Context context, final View view, final byte b) {
        this(context, view, 0, 2130969446);
    }
    
    private PopupMenuHelper(final Context context, final View anchor, final int n, final int n2) {
        this.context = context;
        this.anchor = anchor;
        this.menu = new MenuBuilder(context);
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public final void onMenuModeChange(final MenuBuilder menuBuilder) {
            }
            
            @Override
            public final boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
                // Without a listener a selection is reported as not handled.
                return PopupMenuHelper.this.itemClickListener != null && PopupMenuHelper.this.itemClickListener.onMenuItemClick(menuItem);
            }
        });
        (this.popup = new MenuPopupHelper(context, this.menu, anchor, false, 2130969446, 0)).gravity = 0;
        this.popup.dismissListener = this;
    }
    
    /**
     * Dismissal is received here but triggers no action.
     */
    @Override
    public final void onDismiss() {
    }
    
    public interface OnMenuItemClickListener
    {
        boolean onMenuItemClick(final MenuItem p0);
    }
}
