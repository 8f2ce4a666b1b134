/*
 * Builds the share action menu for a document and turns clicks on its extra items into calls on a
 * Callbacks object. show() rebuilds the fixed items each time it is shown: a print item, whose
 * enabled state comes from PrintSupport, and an open-in item. The open-in item becomes save-as
 * when the document is not valid for editing. Clicks first go to the superclass menu. Only
 * unhandled print, open and save-as clicks reach the callbacks, each after the menu is dismissed.
 */
package o;

import com.lpl.lpleventsv2.R;
import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class DocumentShareActions extends DocumentSharingMenu {
    private static final int OPEN_OPTION_ID = R.id.pspdf__menu_option_open;
    private static final int PRINT_OPTION_ID = R.id.pspdf__menu_option_print;
    private static final int SAVE_AS_OPTION_ID = R.id.pspdf__menu_option_save_as;
    private final Callbacks callbacks;
    private final InternalDocument document;
    public boolean openInEnabled;
    public boolean printEnabled;

    public interface Callbacks extends DocumentSharingMenu.Listener {
        void performPrint();

        void performSaveAs();

        void showShareMenu(ShareAction shareAction);
    }

    public DocumentShareActions(HostActivity hostActivity, InternalDocument document, Callbacks callbacks) {
        super(hostActivity, callbacks);
        ik.a(document, "document");
        this.document = document;
        this.callbacks = callbacks;
        // openInEnabled still holds its default false here, so the share action is set to SEND on
        // every construction, before both flags are switched on.
        if (!this.openInEnabled) {
            setShareAction(ShareAction.SEND);
        }
        this.openInEnabled = true;
        this.printEnabled = true;
    }

    @Override
    protected final boolean onMenuItemClicked(ActionMenuItem actionMenuItem) {
        // The superclass gets the first chance to handle the click; a true result there stops the
        // dispatch.
        if (super.onMenuItemClicked(actionMenuItem)) {
            return true;
        }
        // With no callbacks, none of the items below can act, so the click is reported as
        // unhandled.
        if (this.callbacks == null) {
            return false;
        }
        if (actionMenuItem.write == R.id.pspdf__menu_option_print) {
            dismiss();
            this.callbacks.performPrint();
            return true;
        } else if (actionMenuItem.write == R.id.pspdf__menu_option_open) {
            dismiss();
            this.callbacks.showShareMenu(ShareAction.VIEW);
            return true;
        } else if (actionMenuItem.write != R.id.pspdf__menu_option_save_as) {
            return false;
        } else {
            dismiss();
            this.callbacks.performSaveAs();
            return true;
        }
    }

    @Override
    public final boolean show() {
        if (this.activity == null) {
            return false;
        }
        // Removing the fixed items first keeps repeated show() calls from adding duplicate print
        // and open-in entries.
        removeMenuItems(ActionMenuItem.MenuItemType.FIXED);
        if (this.printEnabled) {
            ActionMenuItem printItem = new ResourceActionMenuItem(this.activity, R.id.pspdf__menu_option_print, R.drawable.pspdf__ic_print_large, 2132017699);
            // PrintSupport is initialized before canPrint is queried, and the result is stored on
            // the item.
            PrintSupport.ensureInitialized();
            printItem.RemoteActionCompatParcelizer = PrintSupport.canPrint(this.document);
            addMenuItem(printItem);
        }
        if (this.openInEnabled) {
            HostActivity hostActivity = this.activity;
            // Both the id and the label follow isValidForEditing, so an editable document gets the
            // open item and any other gets save-as, with the same icon.
            int i = this.document.isValidForEditing() ? R.id.pspdf__menu_option_open : R.id.pspdf__menu_option_save_as;
            int i2 = this.document.isValidForEditing() ? 2132017661 : 2132017728;
            addMenuItem(new ResourceActionMenuItem(hostActivity, i, R.drawable.pspdf__ic_open_in, i2));
        }
        return super.show();
    }
}
