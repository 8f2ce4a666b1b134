package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Shows, hides and tests the PropertyInspector, with a nested listener that has prepare, display
 * and remove callbacks.
 */
public interface Batch {

    public interface PropertyInspectorListener {
        void onDisplayPropertyInspector(PropertyInspector propertyInspector);

        void onPreparePropertyInspector(PropertyInspector propertyInspector);

        void onRemovePropertyInspector(PropertyInspector propertyInspector);
    }

    void addPropertyInspectorListener(PropertyInspectorListener listener);

    boolean isInspectorVisible(PropertyInspector propertyInspector);

    boolean showInspector(PropertyInspector propertyInspector, boolean animate);

    boolean hideInspector(boolean animate);

    void setBottomInset(int inset);

    void setDrawUnderBottomInset(boolean drawUnder);
}
