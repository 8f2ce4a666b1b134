/*
 * On every global layout pass, if the color picker has an InspectorController in
 * AudioAttributesCompatParcelizer, asks it to bind the view from the picker's write field together
 * with IconCompatParcelizer, passing false.
 */
package core;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class InspectorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ColorPickerInspectorView inspectorView;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ColorPickerInspectorView colorPickerInspectorView = this.inspectorView;
        InspectorController inspectorController = colorPickerInspectorView.AudioAttributesCompatParcelizer;
        // Layout passes before a controller is set do nothing.
        if (inspectorController != null) {
            inspectorController.bind(colorPickerInspectorView.write.getView(), this.inspectorView.IconCompatParcelizer, false);
        }
    }

    public InspectorLayoutListener(ColorPickerInspectorView colorPickerInspectorView) {
        this.inspectorView = colorPickerInspectorView;
    }
}
