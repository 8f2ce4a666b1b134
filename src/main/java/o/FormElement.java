/*
 * Base type for one widget of a form field, linked to its neighbours through next and previous.
 * Its fully qualified name and its name are looked up on the field's native form field by a widget
 * id read from idSource. This happens only while the field's element list contains this element;
 * otherwise both methods return an empty string. Equality and the hash code use only idSource and
 * formField.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.ik;

public abstract class FormElement {
    public FormElement next;
    public FormElement previous;
    public final FormFieldModel formField;
    public final WidgetIdSource idSource;

    public abstract FormType getFormType();

    FormElement(FormFieldModel formField, WidgetIdSource idSource) {
        this.formField = formField;
        this.idSource = idSource;
    }

    public final String getFqn() {
        FormFieldModel formField = this.formField;
        ik.a(this, "formElement");
        // If this element is no longer among the field's elements, an empty string is returned and
        // no native lookup happens.
        return formField.getElements().contains(this)
                ? formField.nativeFieldSource.getNativeFormField()
                .getFQNForAnnotationWidgetId(this.idSource.properties.a(0, Integer.MIN_VALUE).intValue()) : "";
    }

    public final String getName() {
        FormFieldModel formField = this.formField;
        ik.a(this, "formElement");
        return formField.getElements().contains(this)
                ? formField.nativeFieldSource.getNativeFormField()
                .getNameForAnnotationWidgetId(this.idSource.properties.a(0, Integer.MIN_VALUE).intValue()) : "";
    }

    public FormFieldModel getFormField() {
        return this.formField;
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof FormElement)) {
            return false;
        }
        FormElement formElement = (FormElement) o;
        // next and previous are not compared, so two elements at different places in a chain are
        // equal when their id source and field match.
        if (!this.idSource.equals(formElement.idSource) || !this.formField.equals(formElement.formField)) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // The hash code uses the same two fields as equals, so equal elements always hash alike.
        return (this.idSource.hashCode() * 31) + this.formField.hashCode();
    }
}
