package o

import com.prirero.android.models.ActivationInfo

class ViewUtilsKt private constructor(
    private val view: WorkManagerUtilsKt.View,
    clock: KtActual
) : KronosTimeProvider(view, clock), WorkManagerUtilsKt.Presenter {

    constructor(view: WorkManagerUtilsKt.View) : this(view, Clocks.defaultClock())

    /**
     * Always the SSO activation type, so the button label comes from its continueLabel, or the
     * default continue key when that is null.
     */
    private val activationType: ActivationInfo.ActivationType = toActivationType(ActivationInfo.Type.Sso.id)

    override fun setupView() {
        // Starts with an empty stored branding value; only a successful check in BrandingCallback
        // stores the entered one.
        feedbackInput.encodeBytes("")
        view.displayImage()
        view.displayBrandingInputHint(localize("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(localize("rebranding.rebranding_labels.rebrand_subtitle"))
        view.displayButtonText(localize(activationType.continueLabel ?: "instantiation.continue_button_title"))

        view.hideProgressBar()
        // Stays disabled until onBrandingInputChanged sees non-blank input.
        view.disableButton()
    }

    override fun onBrandingInputChanged(input: String) {
        if (input.isNotBlank()) view.enableButton() else view.disableButton()
    }

    override fun onContinueClicked() {
        view.hideButton()
        view.showProgressBar()
        val brandingInputValue = view.getBrandingInputValue()
        // The value is captured once, so the callback stores exactly the checked text even if the
        // field changes meanwhile.
        feedbackInput.writeTextTrackEvent(brandingInputValue, BrandingCallback(brandingInputValue = brandingInputValue))
    }

    override fun onValidate() {
        if (hasMetadata()) {
            view.hideButton()
            view.showProgressBar()
            activatePublicApp()
        } else {
            onInvalidInput()
        }
    }

    // Several pages go to the page list, a single page is opened directly.
    private fun navigateNext() {
        // Requires at least one page.
        if (activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            openPage(activationInfo.pages[0].type, 0)
        }
    }

    /**
     * The button is disabled after an error, so the user must edit the input to enable it again.
     */
    override fun onSignupError() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onSignupSuccess() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    override fun onSignupFailure(errorMsg: String?) {
        if (errorMsg != null) {
            view.showToastMessage(errorMsg)
        }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onAccountReady() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    private inner class BrandingCallback(private val brandingInputValue: String) : KtActual.ActionCallback {
        override fun onSuccess() {
            feedbackInput.encodeBytes(brandingInputValue)
            submitBranding()
        }

        /**
         * Only the progress bar and button visibility are restored; the button's enabled state is
         * left as it was.
         */
        override fun onError() {
            view.hideProgressBar()
            view.showButton()
            view.showToastMessage(translator.translate("rebranding.brand_error_text"))
        }
    }
}
