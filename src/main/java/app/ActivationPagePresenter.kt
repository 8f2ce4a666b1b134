/*
 * Drives an event-login activation screen. It fills the view's texts from one activation type and
 * enables the login button only when both inputs are filled and every requirement is accepted. On
 * login it downloads the brand's legal requirements for the code typed in the password field. The
 * download callback picks one of three paths: show a policy dialog whose acceptance returns
 * through onEventCode, report a backend error, or go straight to checkActivation. checkActivation
 * then either offers to reopen a known event or starts activation with the typed email.
 */
package app

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.domain.data.model.node.NodeInfo
import common.ActivationEventLoginContract
import kotlinx.coroutines.launch
import o.ActivationLog
import o.ActivationView
import o.BaseActivationPresenter
import o.ServiceLocator
import o.SessionProvider
import java.util.Locale

class ActivationPagePresenter private constructor(@JvmField val pageView: ActivationView.Activation, dependencies: SessionProvider, private val legalRequirementsManager: LegalRequirementsManager) : BaseActivationPresenter(pageView, dependencies), ActivationEventLoginContract.Presenter {

    /**
     * Resolved once at construction through the base presenter's lookup for the StandardPlus id;
     * every screen text and the pax field come from it.
     */
    @JvmField val activationType: ActivationInfo.ActivationType = activationType(ActivationInfo.Type.StandardPlus.id)

    /**
     * Public entry point, taking the session provider and requirements manager from
     * ServiceLocator; the private constructor lets them be passed in directly.
     */
    constructor(view: ActivationView.Activation) : this(view, ServiceLocator.createSessionProvider(), ServiceLocator.legalRequirementsManager())

    override fun onViewCreated() {
        // The brand's requirements show as policies once downloaded (onLegalRequirementsLoaded).
        loadLegalRequirements()
        // Each text falls back to a fixed translation key when the activation type leaves it null,
        // and the chosen value goes through translate.
        pageView.displayTitleText(translate(activationType.title ?: "activation.event_login_screen.title"))
        pageView.displayDescriptionText(translate(activationType.text ?: "activation.event_login_screen.text"))
        pageView.displayEmailInputHint(translate(activationType.emailPlaceholder ?: "activation.event_login_screen.email_placeholder"))
        pageView.displayPasswordInputHint(translate(activationType.passwordPlaceholder ?: "activation.event_login_screen.password_placeholder"))
        pageView.displayButtonText(translate(activationType.loginButtonTitle ?: "activation.event_login_screen.login_button_title"))
        pageView.hideProgressBar()
        // Starts disabled because nothing is typed yet; updateButtonState decides later.
        pageView.disableButton()
        // Notices show only when present and non-empty, looked up against the activation info's
        // i18n data.
        activationType.noticesHtml?.let { html ->
            if (html.isNotEmpty()) {
                pageView.showNoticesHtml(translator.lookupIn(html, BaseActivationPresenter.activationInfo.i18n))
            }
        }
    }

    override fun onPolicyCheckBoxClicked() {
        updateButtonState()
    }

    override fun onLoginClicked() {
        if (isOnline()) {
            pageView.hideButton()
            pageView.showProgressBar()

            // Runs before the request on every online login click, whichever callback follows.
            BaseActivationPresenter.storeAcceptedRequirementIds()
            val passwordInputValue = pageView.getPasswordInputValue()
            // The password field holds the code: it is parsed by shortCodeParser and sent with the
            // current user token.
            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(currentUserToken(), shortCodeParser.parse(passwordInputValue), object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    // Accepting the dialog leads to onEventCode, which continues with
                    // checkActivation.
                    pageView.showEventPolicyDialog(passwordInputValue, legalRequirements)
                }

                // Undoes the hideButton and showProgressBar from the click so the user can try
                // again.
                override fun onDownloadFailed(error: Throwable) {
                    ActivationLog.log(error.toString())
                    pageView.showBackEndErrorDialog(1721, null)
                    pageView.hideProgressBar()
                    pageView.showButton()
                }

                // No requirements for this code, so activation is checked at once without a
                // dialog.
                override fun onDownloadMissing() {
                    checkActivation(passwordInputValue)
                }
            }, "ActivationPagePresenter")
        } else {
            // Offline: nothing is stored or requested, and the button is shown again.
            pageView.showNoInternetDialog()
            pageView.hideProgressBar()
            pageView.showButton()
        }
    }

    /**
     * Runs on ServiceLocator.scope, so both outcomes reach the view from that coroutine.
     */
    fun checkActivation(password: String) {
        ServiceLocator.scope.launch {
            // The code is uppercased with the English locale, so "ab12" and "AB12" find the same
            // event.
            if (ServiceLocator.eventRepository().hasActCode(password.uppercase(Locale.ENGLISH))) {
                // A missing translation becomes an empty string rather than null.
                val alreadyActivatedText = translator.translate("instantiation.already_activated") ?: ""
                val reopenText = translator.translate("instantiation.reopen_activated_event") ?: ""
                pageView.showReopenEventDialog(password, alreadyActivatedText, reopenText)
            } else {
                val plus = NodeInfo.ActivationPlus(activationType.paxField, pageView.getEmailInputValue())
                pageView.activateWithActivationPlus(password, plus)
            }
        }
    }

    override fun onEventCode(password: String) {
        checkActivation(password)
    }

    /**
     * Only restores the button; no activation starts here.
     */
    override fun onReopenConfirmed() {
        pageView.hideProgressBar()
        pageView.showButton()
    }

    /**
     * Policies are added only for a non-empty list, but the button state is recomputed either way.
     */
    override fun onLegalRequirementsLoaded() {
        if (BaseActivationPresenter.getLegalRequirements().isNotEmpty()) {
            pageView.addPrireRoPolicies(BaseActivationPresenter.getLegalRequirements())
        }
        updateButtonState()
    }

    private fun updateButtonState() {
        if (pageView.getEmailInputValue().isNotBlank() && pageView.getPasswordInputValue().isNotBlank() && areAllRequirementsAccepted()) {
            pageView.enableButton()
        } else {
            pageView.disableButton()
        }
    }

    override fun onEmailChanged(text: String) {
        updateButtonState()
    }

    override fun onPasswordChanged(text: String) {
        updateButtonState()
    }
}
