/*
 * Inspector callback: when its InspectorData still has an inspector, it calls ce.e on that data
 * and then calls a(true) on the data's controller, in that order.
 */
package o;

import com.pspdfkit.internal.ce;
import com.pspdfkit.ui.inspector.PropertyInspector;

public final class PropertyChangeListener implements PropertyInspector.IconCompatParcelizer {
    private InspectorData data;

    public PropertyChangeListener(InspectorData inspectorData) {
        this.data = inspectorData;
    }

    @Override // com.pspdfkit.ui.inspector.PropertyInspector.IconCompatParcelizer
    public final void AudioAttributesCompatParcelizer() {
        InspectorData inspectorData = this.data;
        // Does nothing while the inspector field is null, so neither call runs in that case.
        if (inspectorData.inspector != null) {
            ce.e(inspectorData);
            inspectorData.controller.a(true);
        }
    }
}
