/*
 * Exposes the element's feature as a FormFieldFeature through both getters and writes a list of
 * selected indexes to the native form control of its field.
 */
package o;

import com.pspdfkit.internal.ik;

import java.util.ArrayList;
import java.util.List;

public abstract class ChoiceFormElement extends FormElementBase {
    public FormFieldFeature getFormFeature() {
        return (FormFieldFeature) super.getFeature();
    }

    ChoiceFormElement(FormFieldFeature feature, FormElementLayout layout) {
        super(feature, layout);
    }

    @Override
    public Logs getFeature() {
        return getFormFeature();
    }

    public final void setSelectedIndexes(List<Integer> selected) {
        ik.a((Object) selected, "selectedIndexes");
        // Writes only when the new list differs from the control's current indexes, and the native
        // setter takes an ArrayList, so any other list type is copied into one first.
        if (!selected.equals(this.formElement.formField.getNativeFormControl().getSelectedIndexes())) {
            if (selected instanceof ArrayList) {
                this.formElement.formField.getNativeFormControl().setSelectedIndexes((ArrayList) selected);
            } else {
                this.formElement.formField.getNativeFormControl().setSelectedIndexes(new ArrayList(selected));
            }
        }
    }
}
