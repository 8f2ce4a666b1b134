/*
 * Forwards its arguments to FormFieldBase and narrows the inherited read() result to a FormElement
 * list with an unchecked cast.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class NativeFormFieldMapper extends FormFieldBase {
    NativeFormFieldMapper(int i, NativeFormField nativeFormField) {
        super(i, nativeFormField);
    }

    @Override
    public final List<? extends FormElement> read() {
        return (List<? extends FormElement>) super.read();
    }
}
