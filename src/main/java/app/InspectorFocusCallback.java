/*
 * On a true signal, acts only if no view inside the inspector holds focus and the coordinator has
 * a target. It then calls ce.e with the coordinator and a(false) on the coordinator's callback.
 */
package app;

import android.view.View;

import com.pspdfkit.internal.ce;
import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorFocusCallback implements ce.e {
    private InspectorCoordinator data;
    private PropertyInspector inspector;

    public InspectorFocusCallback(InspectorCoordinator coordinator, PropertyInspector propertyInspector) {
        this.data = coordinator;
        this.inspector = propertyInspector;
    }

    @Override // com.pspdfkit.internal.ce.e
    public final void a(boolean z) {
        InspectorCoordinator coordinator = this.data;
        View view = this.inspector;
        // findFocus() returns null when neither the inspector nor any of its descendants has
        // focus.
        if (z && view.findFocus() == null && coordinator.target != null) {
            ce.e(coordinator);
            coordinator.callback.a(false);
        }
    }
}
