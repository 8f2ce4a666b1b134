/*
 * A button form element built from credentials and a widget that always reports its form type as a
 * push button.
 */
package o;

import com.pspdfkit.forms.FormType;

public class PushButtonElement extends ButtonElement {
    PushButtonElement(Credentials credentials, FormWidget widget) {
        super(credentials, widget);
    }

    @Override
    public final FormType getType() {
        return FormType.PUSHBUTTON;
    }
}
