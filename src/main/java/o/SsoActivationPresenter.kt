/*
 * Runs the SSO activation screen. start requests the legal requirements and fills the title,
 * description, button label and any non-empty notices HTML from the SSO activation type. Once
 * requirements load or are reported missing, shown policies disable the button until a checkbox
 * click finds all accepted; a button click logs the login, resets acceptances and opens the type's
 * endpoint.
 */
package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty
import common.ActivationSsoContract

internal class SsoActivationPresenter private constructor(
    private val sso: ProgressTransformer.PolicyView,
    dependencies: SessionProvider
) : BaseActivationPresenter(sso as ActivationContract.ActivationView, dependencies), ActivationSsoContract.ActivationSsoPresenter {

    constructor(view: ProgressTransformer.PolicyView) : this(view, ServiceLocator.createSessionProvider())

    private val activationType = activationType(ActivationInfo.Type.Sso.id)

    override fun start() {
        // The brand's requirements show as policies once downloaded (onLegalRequirementsLoaded).
        loadLegalRequirements()

        sso.displayTitleText(ActivationLoader.translate(activationType.title, "activation.sso_login_screen.title"))
        sso.displayDescriptionText(ActivationLoader.translate(activationType.text, "activation.sso_login_screen.text"))
        sso.displayButtonText(ActivationLoader.translate(activationType.activationButtonTitle, "activation.sso_login_screen.activation_button_title"))

        activationType.noticesHtml?.let { html ->
            if (html.isNotEmpty()) {
                sso.showNoticesHtml(
                    translator.lookupIn(html, activationInfo.i18n)
                )
            }
        }
    }

    override fun onLegalRequirementsLoaded() {
        // hideLegals is a nullable Boolean and only true hides the policies, so a non-empty list
        // with null or false shows them and disables the button.
        if (getLegalRequirements().isEmpty().not() && activationType.hideLegals != true) {
            sso.addPrireRoPolicies(getLegalRequirements())
            sso.disableButton()
        } else {
            sso.enableButton()
        }
    }

    /**
     * Missing requirements take the same path; when getLegalRequirements then returns an empty
     * list, the button is enabled.
     */
    override fun onLegalRequirementsMissing() = onLegalRequirementsLoaded()

    override fun onPolicyCheckBoxClicked() {
        if (areAllRequirementsAccepted()) {
            sso.enableButton()
        } else {
            sso.disableButton()
        }
    }

    override fun onButtonClicked() {
        logLogin(ActivationInfo.Type.Sso, LoginProperty.State.Ok, null)
        resetAcceptances()
        sso.openActivationUrl(activationType.endpoint)
    }
}
