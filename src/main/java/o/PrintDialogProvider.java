/*
 * Supplies a print dialog instance through its single getter method.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentPrintDialog;

public interface PrintDialogProvider {
    BaseDocumentPrintDialog getPrintDialog();
}
