/*
 * Handles a dialog button click by calling the static ConfirmDialogHost.onOkClicked with the
 * stored host; dialog and button are ignored.
 */
package o;

import android.content.DialogInterface;

public final class DialogOkListener implements DialogInterface.OnClickListener {

    private ConfirmDialogHost host;
    /**
     * Public constructor
     */
    public DialogOkListener(ConfirmDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfirmDialogHost.onOkClicked(host);
    }
}
