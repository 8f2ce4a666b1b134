/*
 * Builds an activation form from a DsEmailActivationResponse passed in the bundle, keeps the
 * submit button in step with validation as the user types, and on submit packs the entered values
 * and translated confirmation texts into a Bundle for the view. onViewCreated must run first,
 * because it fills the field map, token and email that onTextChanged and onButtonClicked read.
 * Without a response in the bundle the form stays empty. Values are read back from the view using
 * each field key as a tag. Texts come from translate, using keys from the Standard activation type
 * or fixed fallback keys.
 */
package app

import android.os.Bundle

import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import common.EmailFormContract
import o.BaseActivationPresenter
import o.ServiceLocator
import o.SessionProvider

import java.util.Comparator

class EmailActivationFormPresenter private constructor(
    private val bundle: Bundle?,
    activationView: EmailFormContract.FormView,
    dispatcherProvider: SessionProvider
) : BaseActivationPresenter(activationView, dispatcherProvider), EmailFormContract.Presenter {

    /**
     * Filled only by onViewCreated and keyed by form key, which is also the view tag used to read
     * values back; as a HashMap, its iteration order in validation and value collection does not
     * follow the sorted display order.
     */
    private val fields: HashMap<String, ActivationInfo.Field> = hashMapOf()
    /**
     * Stays empty if the bundle has no response; sent on as temporary_pin_token.
     */
    private var token: String = ""
    private var userEmail: String = ""
    private val listener: EmailFormContract.FormView = activationView
    /**
     * Resolved once at construction for the Standard type; each of its optional text keys falls
     * back to a fixed translation key when null.
     */
    private val activationType: ActivationInfo.ActivationType =
        activationType(ActivationInfo.Type.Standard.id)

    /**
     * Convenience constructor that takes its SessionProvider from ServiceLocator.
     */
    constructor(
        bundle: Bundle?,
        activationView: EmailFormContract.FormView,
    ) : this(
        bundle,
        activationView,
        ServiceLocator.createSessionProvider()
    )

    override fun onViewCreated() {
        // The safe cast yields null when the argument is missing or of another type, and the whole
        // setup below is then skipped.
        val response = bundle?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg") as? DsEmailActivationResponse
        response?.let {
            token = it.token
            // Defaults to an empty string when the email argument is absent.
            userEmail = bundle!!.getString("email_user_arg", "")
            // Fields are sorted with FieldComparator and toMap keeps that order, so views are
            // added in field order. Select fields become spinners with their values, and every
            // other type becomes a text input with its placeholder.
            it.form.toList().sortedWith(FieldComparator()).toMap().forEach { (key, field) ->
                fields[key] = field
                if (ActivationInfo.Field.FieldType.fromString(field.type) == ActivationInfo.Field.FieldType.Select) {
                    listener.addSpinnerInputField(key, field.values, field.label)
                } else {
                    listener.addTextInputField(
                        ActivationInfo.Field.FieldType.fromString(field.type),
                        key,
                        field.label,
                        field.placeholder
                    )
                }
            }
            // The button starts disabled; onTextChanged enables it once the form is valid.
            listener.disableButton()
            // createAccount chooses between the create and the update title.
            if (it.createAccount) {
                listener.displayTitleText(
                    translate(
                        activationType.emailFormCreateTitle ?: "activation.email_login_screen.email_form_create"
                    )
                )
            } else {
                listener.displayTitleText(
                    translate(
                        activationType.emailFormUpdateTitle ?: "activation.email_login_screen.email_form_update"
                    )
                )
            }
            listener.displayButtonText(
                translate("general.continue")
            )
        }
    }

    override fun onButtonClicked() {
        // Does nothing while any required field is blank.
        if (isFormValid()) {
            val values = hashMapOf<String, String>()
            // Reads each field's current value from the view by its key tag.
            fields.forEach { (key, _) ->
                values[key] = listener.getValueFromViewWithTag(key)
            }
            var navigationBundle = Bundle()
            navigationBundle.putString(
                "title",
                translate(
                    activationType.confirmationTitle
                        ?: "activation.email_login_screen.confirmation_title"
                )
            )
            navigationBundle.putString(
                "message",
                translate(
                    activationType.confirmationText
                        ?: "activation.email_login_screen.confirmation_text"
                )
            )
            navigationBundle.putString(
                "user_email",
                userEmail
            )
            navigationBundle.putString(
                "button_text",
                translate(
                    activationType.confirmationOpenEmailButton
                        ?: "activation.email_login_screen.confirmation_open_email_button"
                )
            )
            navigationBundle.putString(
                "question_text",
                translate(
                    activationType.confirmationSecondaryText
                        ?: "activation.email_login_screen.confirmation_secondary_text"
                )
            )
            navigationBundle.putString(
                "resend_text",
                translate(
                    activationType.confirmationSecondaryButtonTitle
                        ?: "activation.email_login_screen.confirmation_secondary_button_title"
                )
            )
            // Marks this as not an account activation and carries the token and the field values
            // as a serializable HashMap.
            navigationBundle.putBoolean("is_account_activation", false)
            navigationBundle.putString("temporary_pin_token", token)
            navigationBundle.putSerializable("form_values_arg", values)
            listener.showButton()
            listener.showActivationSuccess(navigationBundle)
        }
    }

    // Every non-optional field needs a non-blank value.
    private fun isFormValid(): Boolean {
        // Whitespace-only counts as blank, and the first failing field ends the check; with no
        // fields, as when the bundle had no response, the form counts as valid.
        fields.forEach { (key, field) ->
            val value = listener.getValueFromViewWithTag(key)
            if (!field.optional && value.isBlank()) {
                return false
            }
        }
        return true
    }

    /**
     * Called on each edit, so the button state follows isFormValid.
     */
    override fun onTextChanged() {
        if (isFormValid()) {
            listener.enableButton()
        } else {
            listener.disableButton()
        }
    }

    /**
     * Orders pairs by their Field values only, through compareValues, which relies on the fields'
     * own comparison; keys play no part.
     */
    class FieldComparator : Comparator<Pair<String, ActivationInfo.Field>> {

        override fun compare(
            field1: Pair<String, ActivationInfo.Field>,
            field2: Pair<String, ActivationInfo.Field>
        ): Int {
            return compareValues(field1.second, field2.second)
        }
    }
}
