/*
 * Hands the given signature to the listener's onSignaturePicked and, when the flag is set, first
 * logs a debug line naming it.
 */
package app;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignaturePickedAction implements Action2 {
    private ElectronicSignatureFragment.read listener;
    private boolean logEnabled;
    private Signature signature;

    public SignaturePickedAction(ElectronicSignatureFragment.read read, boolean z, Signature signature2) {
        this.listener = read;
        this.logEnabled = z;
        this.signature = signature2;
    }

    @Override // o.Action2
    public final void run() {
        // The flag only controls logging. The listener is called whether or not anything is
        // logged.
        if (this.logEnabled) {
            PdfLog.d("PSPDFKit.ElectronicSignatureFragment", "Successfully added signature to the signature storage: " + this.signature);
        }
        this.listener.onSignaturePicked(this.signature);
    }
}
