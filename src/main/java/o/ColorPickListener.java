/*
 * Forwards a color chosen in the picker to the stored listener, passing the stored inspector
 * object and the color int; the picker view argument is not used.
 */
package o;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickListener implements com.pspdfkit.internal.views.picker.a.a_2 {
    private InspectorColorPicker reader;
    private ColorPickerInspectorView.write listener;

    public ColorPickListener(InspectorColorPicker reader, ColorPickerInspectorView.write listener) {
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public final void a(com.pspdfkit.internal.views.picker.a pickerView, int i) {
        this.listener.onColorPicked(this.reader, i);
    }
}
