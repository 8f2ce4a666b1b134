/*
 * Sets the signature controller active on click, unless it is already active and confirm() returns
 * true.
 */
package app;

import android.view.View;

public final class ControllerClickListener implements View.OnClickListener {
    private CameraSignatureController callback;

    public ControllerClickListener(CameraSignatureController cameraSignatureController) {
        this.callback = cameraSignatureController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraSignatureController cameraSignatureController = this.callback;
        // Cases: inactive means activate; active with confirm() false means activate; active with
        // confirm() true means do nothing. confirm() is called only when active.
        if (!(!cameraSignatureController.active ? true : !cameraSignatureController.confirm())) {
            return;
        }
        cameraSignatureController.setActive(true);
    }
}
