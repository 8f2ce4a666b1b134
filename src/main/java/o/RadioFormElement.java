/*
 * A checkable form element whose getType always reports FormType.RADIOBUTTON.
 */
package o;

import com.pspdfkit.forms.FormType;

public class RadioFormElement extends CheckableFormElement {
    RadioFormElement(FormField radioGroup, FormWidget attrs) {
        super(radioGroup, attrs);
    }

    @Override
    public final FormType getType() {
        return FormType.RADIOBUTTON;
    }
}
