/*
 * Runs a public-login activation form. onViewReady builds text or spinner inputs from the
 * activation type's form, records them in inputFields, starts loading legal requirements and
 * leaves the button disabled. Text edits, policy checkbox clicks and loaded requirements each
 * rerun updateButtonState. A click collects values by tag and sends them to the activation data
 * model. A MediatorLiveData pairs each result with the sent inputs for successObserver, which
 * either opens an event from the response URL's query string or shows a confirmation screen.
 */
package app

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import common.ActivationPublicLoginContract
import o.ActivationLog
import o.ActivationScreen
import o.BaseActivationPresenter
import o.DataModels
import o.ErrorReporter
import o.ServiceLocator
import o.SessionProvider

class PublicLoginPresenter private constructor(
    override val view: ActivationScreen.Form,
    deps: SessionProvider
) : BaseActivationPresenter(view, deps), ActivationPublicLoginContract.LoginPresenter {

    /**
     * Public entry point that gets the session provider from ServiceLocator, so callers pass only
     * the view.
     */
    constructor(view: ActivationScreen.Form) : this(view, ServiceLocator.createSessionProvider())

    private val activationType: ActivationInfo.ActivationType =
        activationType(ActivationInfo.Type.PublicLogin.id)
    /**
     * Filled only in onViewReady. Before that, onButtonClicked sends no values and
     * allRequiredFilled returns true because there is nothing to check.
     */
    private var inputFields = HashMap<String, ActivationInfo.Field>()

    // Handles the public login response together with the inputs that were sent
    private val successObserver: Observer<Pair<Map<String, String>, NetworkResult<DsPublicLoginExtraResponse>>> by lazy {
        // Lazy, so one observer instance is shared by every mediator created in onButtonClicked.
        Observer<Pair<Map<String, String>, NetworkResult<DsPublicLoginExtraResponse>>> { rsp ->
            val inputs = rsp.first
            val wrappedResult = rsp.second
            when (wrappedResult) {
                is NetworkResult.Success -> {
                    val dsResponse = wrappedResult.data
                    logLogin(
                        ActivationInfo.Type.PublicLogin,
                        LoginProperty.State.Ok,
                        null
                    )

                    val url = dsResponse.url
                    val queryString = if (url.length > 0) url.substringAfterLast("?") else ""
                    if (queryString.length > 0) {
                        openEvent(queryString)
                    } else {
                        // Falls back to an empty string when no field is tagged "email".
                        val user_email = inputs["email"] ?: ""
                        val bundle = Bundle().apply {
                            putString("title", translator.translate("activation.public_login_screen.confirmation_title") ?: "")
                            putString("message", translator.translate("activation.public_login_screen.confirmation_text") ?: "")
                            putString("user_email", user_email)
                            putString("button_text", translator.translate("activation.public_login_screen.confirmation_open_email_button") ?: "")
                            putString("question_text", translator.translate("activation.public_login_screen.confirmation_secondary_text") ?: "")
                            putString("resend_text", translator.translate("activation.public_login_screen.confirmation_secondary_button_title") ?: "")
                            putBoolean("is_public_activation", true)
                            // The cast holds because onButtonClicked builds inputs as a HashMap,
                            // and a Bundle needs a Serializable type.
                            putSerializable("public_login_params", inputs as HashMap<String, String>)
                        }
                        view.showActivationSuccess(bundle)
                    }
                }
                is NetworkResult.Error -> {
                    ErrorReporter.report(wrappedResult.exception)
                    logLogin(
                        ActivationInfo.Type.PublicLogin,
                        LoginProperty.State.Ko,
                        null
                    )

                    view.showActivationError()
                }
                is NetworkResult.Loading -> {
                    // Loading only logs and leaves the view unchanged.
                    ActivationLog.logInfo("activating via public login...")
                }
            }
        }
    }

    /**
     * Initializes the Presenter
     *
     */
    override fun onViewReady() {
        // Entries are ordered by their Field value, so the form's field order follows that
        // ordering rather than the map's iteration order.
        val fields = activationType.form.toList()
            .sortedBy { it.second }.toMap()
        fields.forEach { (tag, field) ->
            inputFields[tag] = field

            // Only Select fields become spinners fed by field.values. Every other parsed type
            // becomes a text input.
            if (ActivationInfo.Field.FieldType.Select == ActivationInfo.Field.FieldType.fromString(field.type)) {
                view.addSpinnerInputField(tag, field.values, field.label)
            } else {
                view.addTextInputField(
                    ActivationInfo.Field.FieldType.fromString(field.type),
                    tag,
                    field.label,
                    field.placeholder
                )
            }
        }

        // The brand's requirements show as policies once downloaded (onLegalRequirementsLoaded).
        loadLegalRequirements()

        // Stays disabled until updateButtonState finds every required field filled and every
        // requirement accepted.
        view.disableButton()

        // Uses fixed translation keys when the activation type supplies no title or text.
        view.displayTitleText(translate(activationType.title ?: "activation.public_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.public_login_screen.text"))

        view.displayButtonText(translate("general.continue"))

        // Shown only when the notices HTML is non-null and non-empty, resolved against
        // activationInfo.i18n.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(
                translator.lookupIn(
                    it,
                    activationInfo.i18n
                )
            )
        }
    }

    override fun onButtonClicked() {
        // Required fields are checked again at submit time, reading current view values.
        if(allRequiredFilled(this)) {
            resetAcceptances()
            val inputs = HashMap<String, String>()
            // Values are read from the view when the button is clicked, keyed by the same tags as
            // inputFields.
            inputFields.forEach { (tag, _) ->
                inputs[tag] = view.getValueFromViewWithTag(tag)
            }

            // With no endpoint, nothing is sent and the view gets no feedback.
            activationType.endpoint?.let {
                // Each click creates and observes a new mediator bound to the view's lifecycle
                // owner. Pairing every emission with this click's inputs lets the observer use the
                // email that was actually sent.
                DataModels.activationDataModel().activateViaPublicLogin(it, currentUserToken(), inputs).also { data ->
                    MediatorLiveData<Pair<Map<String, String>, NetworkResult<DsPublicLoginExtraResponse>>>().apply {
                        // Observe the data source
                        addSource(data) { wrapper ->
                            // Set live data value for the observers in this mediator
                            value = Pair(inputs, wrapper)
                        }
                    }.also {
                        // Observe changes in the mediator's data
                        it.observe(view.getLifecycleOwner(), successObserver)
                    }
                }
            }
        }
    }

    override fun onLegalRequirementsLoaded() {
        // Policies are added only when present, but the button state is recomputed either way.
        if (getLegalRequirements().isNotEmpty()) {
            view.addPrireRoPolicies(getLegalRequirements())
        }
        updateButtonState()
    }

    override fun onTextChanged() {
        updateButtonState()
    }

    /**
     * The only place that enables the button. It combines field completeness with acceptance of
     * the legal requirements.
     */
    private fun updateButtonState() {
        if(allRequiredFilled(this) && areAllRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onPolicyCheckBoxClicked() {
        updateButtonState()
    }

    /**
     * Stops at the first non-optional field whose value is blank, including whitespace-only
     * values. Optional fields never block.
     */
    private fun allRequiredFilled(presenter: PublicLoginPresenter): Boolean {
        presenter.inputFields.forEach { (tag, field) ->
            val fieldValue = presenter.view.getValueFromViewWithTag(tag)

            if (!field.optional && fieldValue.isBlank()) {
                return false
            }
        }

        return true
    }
}
