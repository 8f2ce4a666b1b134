/*
 * Wraps a share target in a standard action menu item with the given icon and name, keeping the
 * target in a package-visible field.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

/**
 * The share target action menu item.
 */
public final class ShareTargetActionMenuItem extends ActionMenuItem {

    final ShareTarget shareTarget;

    public ShareTargetActionMenuItem(ShareTarget shareTarget, Drawable icon, String name) {
        // Every such item uses -1 as its id.
        super(-1, MenuItemType.STANDARD, icon, name);
        ik.a(shareTarget, "shareTarget");
        this.shareTarget = shareTarget;
    }
}
