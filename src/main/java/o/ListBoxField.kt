/*
 * Form element for list box fields that reports the LISTBOX type and returns its raw field cast to
 * ListBoxFieldData.
 */
package o

import com.pspdfkit.forms.FormType

class ListBoxField internal constructor(strategy: ListBoxFieldData, start: FormWidget) :
BaseFormElement(strategy, start) {
    override fun getType(): FormType = FormType.LISTBOX
    override fun getField(): FormFieldData {
        return super.getRawField() as ListBoxFieldData
    }
}
