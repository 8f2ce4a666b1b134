package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

internal class SsoActivationPresenter private constructor(
    private val sso: SsoActivationContract.View,
    dependencies: ActivationDependencies
) : BaseActivationPresenter(sso as ActivationContract.View, dependencies), SsoActivationContract.Presenter {

    constructor(view: SsoActivationContract.View) : this(view, ServiceLocator.activationDependencies())

    private val activationType = activationTypeFor(ActivationInfo.Type.Sso.id)

    override fun render() {
        trackScreen()
        // A null hideLegals counts as "show". With notices shown, the button starts disabled until
        // updateButtonState finds all requirements accepted.
        if (getNoticesHtmlResources().isEmpty().not() && activationType.hideLegals != true) {
            sso.addPrireRoPolicies(getNoticesHtmlResources())
            sso.disableButton()
        } else {
            sso.enableButton()
        }

        // Texts configured on the activation type win; the translation keys are used only when
        // they are absent.
        sso.displayTitleText(TranslationFallback.resolve(activationType.title, "activation.sso_login_screen.title"))
        sso.displayDescriptionText(TranslationFallback.resolve(activationType.text, "activation.sso_login_screen.text"))
        sso.displayButtonText(TranslationFallback.resolve(activationType.activationButtonTitle, "activation.sso_login_screen.activation_button_title"))

        // Null or empty notices HTML is skipped; otherwise it is localized with the cached i18n
        // data.
        activationType.noticesHtml?.let { html ->
            if (html.isNotEmpty()) {
                sso.showNoticesHtml(
                    htmlProxy.localize(html, cachedActivationInfo.i18n)
                )
            }
        }
    }

    override fun updateButtonState() {
        if (areAllRequirementsAccepted()) {
            sso.enableButton()
        } else {
            sso.disableButton()
        }
    }

    override fun onActivateClicked() {
        trackLoginButtonClick(ActivationInfo.Type.Sso, LoginProperty.State.Ok, null)
        // The click is tracked before state is reset, and the reset happens before the SSO
        // endpoint opens.
        resetState()
        sso.openActivationUrl(activationType.endpoint)
    }
}
