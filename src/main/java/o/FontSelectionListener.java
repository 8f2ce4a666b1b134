/*
 * Relays each font chosen in the picker callback to the owning FontPickerInspectorView, calling
 * its read method with the font and true.
 */
package o;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontSelectionListener implements FontPickerInspectorView.RemoteActionCompatParcelizer {
    private FontPickerInspectorView view;

    @Override
    public final void onFontSelected(FontEntry font) {
        this.view.read(font, true);
    }

    public FontSelectionListener(FontPickerInspectorView view) {
        this.view = view;
    }
}
