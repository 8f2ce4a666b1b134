/*
 * When the a(int) callback fires, the value is forwarded to two static helpers of the enclosing
 * color-picker detail view, then selection indicators are switched. The view from
 * IconCompatParcelizer is marked as selected and the view from write is unmarked.
 */
package o;

import com.pspdfkit.internal.x5;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView$1;

public final class DetailPageChangeListener implements x5.d {
    /**
     * Anonymous adapter of the color-picker detail view; its this$0 field reaches the outer view
     * instance used by every call below.
     */
    private CustomColorPickerInspectorDetailView$1 detailAdapter;

    public DetailPageChangeListener(CustomColorPickerInspectorDetailView$1 customColorPickerInspectorDetailView$1) {
        this.detailAdapter = customColorPickerInspectorDetailView$1;
    }

    @Override
    public final void a(int value) {
        CustomColorPickerInspectorDetailView$1 customColorPickerInspectorDetailView$1 = this.detailAdapter;
        CustomColorPickerInspectorDetailView.read(customColorPickerInspectorDetailView$1.this$0, value);
        CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(customColorPickerInspectorDetailView$1.this$0, value);
        // Each getter is called twice, once for the check and once for the call; when it returns
        // null that indicator is left unchanged.
        if (CustomColorPickerInspectorDetailView.IconCompatParcelizer(customColorPickerInspectorDetailView$1.this$0) != null) {
            CustomColorPickerInspectorDetailView.IconCompatParcelizer(customColorPickerInspectorDetailView$1.this$0).setShowSelectionIndicator(true);
        }
        if (CustomColorPickerInspectorDetailView.write(customColorPickerInspectorDetailView$1.this$0) != null) {
            CustomColorPickerInspectorDetailView.write(customColorPickerInspectorDetailView$1.this$0).setShowSelectionIndicator(false);
        }
    }
}
