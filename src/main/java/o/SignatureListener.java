/*
 * Callbacks a signature UI reports to, covering dismissal, new or picked signatures and collected
 * UI data.
 */
package o;

import com.pspdfkit.signatures.Signature;

public interface SignatureListener {
    void onDismiss();

    void onSignatureCreated(Signature signature, boolean shouldStore);

    void onSignaturePicked(Signature signature);

    void onSignatureUiDataCollected(Signature signature, SignatureUiData uiData);
}
