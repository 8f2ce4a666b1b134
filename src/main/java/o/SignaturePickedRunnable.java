/*
 * Deferred callback that hands a picked signature to the signature picker fragment's listener.
 * When logSuccess is set, it first logs a debug message saying the signature was stored. All three
 * values are captured at construction and only read when run is called.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignaturePickedRunnable implements Action2 {
    private SignaturePickerFragment.RemoteActionCompatParcelizer listener;
    private boolean logSuccess;
    private Signature signature;

    @Override // o.Action2
    public final void run() {
        SignaturePickerFragment.RemoteActionCompatParcelizer listener = this.listener;
        boolean logSuccess = this.logSuccess;
        Signature signature = this.signature;
        if (logSuccess) {
            // The message uses the signature's string form.
            PdfLog.d("PSPDFKit.SignaturePickerFragment", "Successfully added signature to the signature storage: " + signature);
        }
        listener.onSignaturePicked(signature);
    }

    public SignaturePickedRunnable(SignaturePickerFragment.RemoteActionCompatParcelizer listener, boolean logSuccess, Signature signature) {
        this.listener = listener;
        this.logSuccess = logSuccess;
        this.signature = signature;
    }
}
