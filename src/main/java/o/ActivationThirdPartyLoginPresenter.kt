/*
 * Drives the third-party-login activation screen from the ThirdPartyLogin activation type. start
 * builds one input per form field and fills the texts, and the button is enabled only while all
 * requirements are accepted. On continue, each field's value is collected and required blank
 * fields are flagged. When nothing required is blank, the values go to the type's endpoint, and
 * the observed result either installs the returned event code or shows the back-end error,
 * restoring the button either way.
 */
package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * Third-party login: shows the page's form, policies and notices; Continue sends the form values
 * to the page's endpoint (ActivationDataModel.activateViaThirdPartyLogin) and installs the event
 * whose code comes back, or shows the back-end error.
 */
class ActivationThirdPartyLoginPresenter private constructor(
    override val view: WeightFunction.ActivationView,
    sessionProvider: SessionProvider
) : BaseActivationPresenter(view, sessionProvider), ActivationThirdPartyLoginContract.Presenter {

    constructor(view: WeightFunction.ActivationView) : this(view, ServiceLocator.createSessionProvider())

    private val activationType = activationType(ActivationInfo.Type.ThirdPartyLogin.id)

    private val inputFields = LinkedHashMap<String, ActivationInfo.Field>()

    override fun start() {
        loadLegalRequirements()
        // Pairs are sorted by the field itself, using Field's own ordering, which fixes the
        // display order; the LinkedHashMap keeps that order for onContinueClicked.
        activationType.form.toList().sortedBy { it.second }.forEach { (tag, field) ->
            inputFields[tag] = field
            val fieldType = ActivationInfo.Field.FieldType.fromString(field.type)
            // Select fields become spinners with their listed values; every other type becomes a
            // text input of that type.
            if (fieldType == ActivationInfo.Field.FieldType.Select) {
                view.addSpinnerInputField(tag, field.values, field.label)
            } else {
                view.addTextInputField(fieldType, tag, field.placeholder)
            }
        }
        // Each text falls back to a default translation key when the page gives none.
        view.displayTitleText(translate(activationType.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        // Notices are shown only when they are present and non-empty.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(translator.lookupIn(it, activationInfo.i18n))
        }
        view.hideProgressBar()
        // The button state is set here in case no requirements load; onLegalRequirementsLoaded and
        // policy clicks refresh it.
        updateButton()
    }

    /** The brand's requirements, once downloaded, show as policies (unless the page hides them). */
    override fun onLegalRequirementsLoaded() {
        // A null hideLegals counts as showing the policies.
        if (getLegalRequirements().isNotEmpty() && activationType.hideLegals != true) {
            view.addPrireRoPolicies(getLegalRequirements())
        }
        updateButton()
    }

    override fun onPolicyCheckBoxClicked() = updateButton()

    private fun updateButton() {
        if (areAllRequirementsAccepted()) view.enableButton() else view.disableButton()
    }

    override fun onContinueClicked() {
        // Without an endpoint the tap does nothing.
        val endpoint = activationType.endpoint ?: return
        val params = HashMap<String, String>()
        var complete = true
        inputFields.forEach { (tag, field) ->
            val value = view.getValueFromViewWithTag(tag)
            // The loop does not stop at the first gap, so every missing required field shows its
            // error at once; optional fields may be blank.
            if (!field.optional && value.isBlank()) {
                view.showErrorOnTextInputFieldWithTag(tag, translate(field.label))
                complete = false
            }
            params[tag] = value
        }
        if (!complete) {
            return
        }
        // Accepted requirement ids are stored only when the form is complete, before the request
        // is sent.
        storeAcceptedRequirementIds()
        view.hideButton()
        view.showProgressBar()
        DataModels.activationDataModel()
            .activateViaThirdPartyLogin(endpoint, currentUserToken(), params)
            .observe(view.getLifecycleOwner()) { result ->
                when (result) {
                    is NetworkResult.Loading -> ActivationLog.logInfo("activating via third-party login...")
                    is NetworkResult.Success -> {
                        logLogin(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ok, null)
                        view.hideProgressBar()
                        view.showButton()
                        // When no code comes back, the screen stays as it is with nothing
                        // installed.
                        result.data.code?.let { view.installEvent(it) }
                    }
                    is NetworkResult.Error -> {
                        ActivationLog.logError(result.exception)
                        logLogin(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ko, result.httpCode)
                        view.hideProgressBar()
                        view.showButton()
                        // A missing HTTP code is passed as 0.
                        view.showBackEndErrorDialog(result.httpCode ?: 0, null)
                    }
                }
            }
    }
}
