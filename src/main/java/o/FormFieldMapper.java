/*
 * Abstract form field that passes an index and a native field to its base and narrows read's
 * result to a list of FormFieldItem.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public abstract class FormFieldMapper extends FormFieldBase {
    FormFieldMapper(int index, NativeFormField field) {
        super(index, field);
    }

    @Override
    public List<? extends FormFieldItem> read() {
        // The cast is unchecked, so an element of another type fails only when a caller uses it.
        return (List<? extends FormFieldItem>) super.read();
    }
}
