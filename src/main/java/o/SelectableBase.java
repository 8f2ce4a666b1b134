/*
 * Base for selectable form elements. The select, deselect and isSelected methods each forward to
 * the native form control, passing an integer read from the widget's properties at key 0, with
 * Integer.MIN_VALUE given as the default argument.
 */
package o;

public abstract class SelectableBase extends FormElementBase {
    SelectableBase(FormFieldHandle formField, WidgetHandle widget) {
        super(formField, widget);
    }

    SelectableBase(FormFieldHandleVariant formField, WidgetHandle widget) {
        // Casts the variant handle to FormFieldHandle and delegates to the main constructor.
        this((FormFieldHandle)formField, widget);
    }

    public final boolean deselect() {
        return formField.nativeFormField.getNativeFormControl().deselectButton(widget.properties.getInteger(0, Integer.MIN_VALUE).intValue());
    }

    public final boolean isSelected() {
        return formField.nativeFormField.getNativeFormControl().isButtonSelected(widget.properties.getInteger(0, Integer.MIN_VALUE).intValue());
    }

    public final boolean select() {
        return formField.nativeFormField.getNativeFormControl().selectButton(widget.properties.getInteger(0, Integer.MIN_VALUE).intValue());
    }
}
