/*
 * An ActionMenuItem of type FIXED built from the item id, an icon that IconLoader loads from a
 * resource id, and the value ye.a returns for the label resource id.
 */
package app;

import android.content.Context;

import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class FixedActionMenuItem extends ActionMenuItem {
    public FixedActionMenuItem(Context context, int id, int iconRes, int labelRes) {
        super(id, ActionMenuItem.MenuItemType.FIXED, IconLoader.load(context, iconRes), ye.a(context, labelRes));
    }
}
