package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Groups the PropertyInspector overloads of IconCompatParcelizer with a nested listener that has
 * prepare, display and remove callbacks.
 */
public interface Batch {

    public interface RemoteActionCompatParcelizer {
        void onDisplayPropertyInspector(PropertyInspector propertyInspector);

        void onPreparePropertyInspector(PropertyInspector propertyInspector);

        void onRemovePropertyInspector(PropertyInspector propertyInspector);
    }

    void IconCompatParcelizer(RemoteActionCompatParcelizer listener);

    boolean IconCompatParcelizer(PropertyInspector propertyInspector);

    boolean IconCompatParcelizer(PropertyInspector propertyInspector, boolean flag);

    boolean IconCompatParcelizer(boolean flag);

    void setBottomInset(int inset);

    void setDrawUnderBottomInset(boolean drawUnder);
}
