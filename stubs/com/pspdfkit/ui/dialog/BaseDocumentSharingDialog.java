// Stand-in for the PDF SDK's BaseDocumentSharingDialog (a licensed SDK no registry serves): a plain dialog
// fragment, the type only; it shares nothing.
package com.pspdfkit.ui.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

public class BaseDocumentSharingDialog extends AppCompatDialogFragment {
}
