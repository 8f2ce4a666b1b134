package o

import android.os.Bundle
import android.util.Patterns

import com.prirero.android.models.ActivationInfo

/**
 * The private constructor accepts any scheduler. The public one below supplies defaultScheduler().
 */
class ResetPasswordPresenter private constructor(private val email: String,
                                                 private val code: String,
                                                 view: ResetPasswordView,
                                                 scheduler: Scheduler) : BasePresenter(view,
                                                                                       scheduler),
                                                                         ResetPasswordActions {
    private val view: ResetPasswordView = view
    private val activationType: ActivationInfo.ActivationType

    constructor(email: String, code: String, view: ResetPasswordView)
            : this(email, code, view, defaultScheduler())

    init {
        // Labels always come from the AccountLogin activation type, whichever flow opened this
        // screen.
        activationType = ActivationInfo.Type.AccountLogin.id.findActivationType()
    }

    override fun onShow() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText("account.account_reset_password.title".translate())
        view.displayDescriptionText("account.account_reset_password.subtitle".translate())
        view.displayEmailInputHint("activation.account_login_screen.email_placeholder".translate())
        // Uses the generic key when the type sets no continue label. Either one is then
        // translated.
        view.displayButtonText(
                (activationType.continueLabel ?: "instantiation.continue_button_title").translate())
    }

    override fun onEmailChanged(currentText: String) {
        // Whitespace-only input keeps the button disabled. Format is checked only on submit.
        if (currentText.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }

    }

    override fun onSubmit() {
        if (NetworkState.isNetworkAvailable()) {
            val inputIsReadyToSubmit = validateEmail(view.getEmailInputValue())
            if (inputIsReadyToSubmit) {
                // The button stays hidden and the progress bar stays shown until onResetSuccess or
                // onResetFailed restores them.
                view.hideButton()
                view.showProgressBar()
                requestReset(view.getEmailInputValue(), code)
                return
            }
        }
        // Reached when offline or when the e-mail is invalid
        view.showNoInternetDialog()
    }

    private fun validateEmail(emailInput: String): Boolean {
        // The pattern has to match the whole input, so surrounding spaces fail validation.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
            view.showErrorOnEmailInputField("account.email.invalid".translate())
            return false
        }
        return true
    }

    override fun onResetSuccess() {
        view.hideProgressBar()
        view.showButton()
        // Each text is the type's own value if it is set, otherwise a default key, and is then
        // translated. user_email is passed as entered.
        val args = Bundle().apply {
            putString("title",
                      (activationType.passwordResetConfirmationTitle
                       ?: "activation.account_login_screen.password_reset.confirmation_title").translate())
            putString("message",
                      (activationType.passwordResetConfirmationText
                       ?: "activation.account_login_screen.password_reset.confirmation_text").translate())
            putString("user_email", email)
            putString("button_text",
                      (activationType.passwordResetConfirmationOpenEmailButton
                       ?: "activation.account_login_screen.password_reset.confirmation_open_email_button").translate())
            putString("question_text",
                      (activationType.passwordResetConfirmationSecondaryText
                       ?: "activation.account_login_screen.password_reset.confirmation_secondary_text").translate())
            putString("resend_text",
                      (activationType.passwordResetConfirmationSecondaryButtonTitle
                       ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title").translate())
            putBoolean("is_recover_password", true)
        }
        view.showRecoverSuccess(args)
    }

    override fun onResetFailed() {
        view.hideProgressBar()
        view.showButton()
        // This text is a literal string, not a translation key. Restoring the button first lets
        // the user retry.
        view.showToastMessage("Error, check your email and try again :(")
    }
}
