/*
 * Runs an activation screen where the user enters a branding value. start clears the stored value,
 * sets the labels and disables the button, and non-blank input enables it. A click shows progress
 * and has sessionProvider check the input, with BrandingCallback saving it and starting activation
 * on success. The inherited activation callbacks then restore the button and navigate.
 */
package o

import com.prirero.android.models.ActivationInfo
import common.ActivationUniversalLogin

class ActivationUniversalLoginPresenter private constructor(
    override val view: ActivationUniversalLoginContract.View,
    clock: SessionProvider
) : BaseActivationPresenter(view, clock), ActivationUniversalLogin.Presenter {

    constructor(view: ActivationUniversalLoginContract.View) : this(view, ServiceLocator.createSessionProvider())

    /**
     * Resolved once from the Sso type id; its continueLabel, when set, replaces the default button
     * label.
     */
    private val activationType: ActivationInfo.ActivationType = activationType(ActivationInfo.Type.Sso.id)

    override fun start() {
        // Clears any previously saved branding value so each check starts from empty.
        sessionProvider.save("")
        view.displayImage()
        view.displayBrandingInputHint(translate("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(translate("rebranding.rebranding_labels.rebrand_subtitle"))
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))

        view.hideProgressBar()
        view.disableButton()
    }

    override fun onBrandingInputChanged(input: String) {
        if (input.isNotBlank()) view.enableButton() else view.disableButton()
    }

    override fun onButtonClicked() {
        view.hideButton()
        view.showProgressBar()
        val brandingInputValue = view.getBrandingInputValue()
        // The value is captured in the callback so the same string is saved on success even if the
        // field changes meanwhile.
        sessionProvider.check(brandingInputValue, BrandingCallback(brandingInputValue = brandingInputValue))
    }

    /**
     * With a public app URL activation proceeds without a branding check; otherwise the activation
     * is cancelled.
     */
    override fun onValidate() {
        if (hasPublicAppUrl()) {
            view.hideButton()
            view.showProgressBar()
            activatePublicApp()
        } else {
            onActivationCancelled()
        }
    }

    // Several pages go to the page list, a single page is opened directly.
    private fun navigateNext() {
        if (activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            openPage(activationInfo.pages[0].type, 0)
        }
    }

    /**
     * Failure and error leave the button disabled until the input changes, while onRequestFinished
     * and onActivationLoaded enable it and navigate.
     */
    override fun onActivationFailed() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onRequestFinished() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    override fun onActivationError(errorMsg: String?) {
        if (errorMsg != null) {
            view.showToastMessage(errorMsg)
        }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onActivationLoaded() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    private inner class BrandingCallback(private val brandingInputValue: String) : SessionProvider.ActionCallback {
        override fun onSuccess() {
            sessionProvider.save(brandingInputValue)
            startActivation()
        }

        /**
         * The button is shown again, but its enabled state is left unchanged.
         */
        override fun onError() {
            view.hideProgressBar()
            view.showButton()
            view.showToastMessage(translator.translate("rebranding.brand_error_text"))
        }
    }
}
