/*
 * Keeps the signature controller's active state in step with focus changes of its view.
 */
package app;

import android.view.View;

import com.pspdfkit.internal.ce;

public final class ControllerFocusListener implements View.OnFocusChangeListener {
    private CameraSignatureController callback;

    public ControllerFocusListener(CameraSignatureController cameraSignatureController) {
        this.callback = cameraSignatureController;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CameraSignatureController cameraSignatureController = this.callback;
        // Nothing to do when the focus state already equals active.
        if (z == cameraSignatureController.active) {
            return;
        }
        // Reached only when focus differs from active. Gaining focus while inactive activates the
        // controller. Losing focus while active calls ce.c on the input view if confirm() returns
        // true, and otherwise sets the controller active.
        if (!(!cameraSignatureController.active ? true : !cameraSignatureController.confirm())) {
            ce.c(cameraSignatureController.inputView);
        } else {
            cameraSignatureController.setActive(true);
        }
    }
}
