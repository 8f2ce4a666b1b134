/*
 * Supplies a sharing dialog instance through its single getter method.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

public interface SharingDialogProvider {
    BaseDocumentSharingDialog getSharingDialog();
}
