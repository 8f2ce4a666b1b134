/*
 * Drives the two password-reset screens. The first presenter checks connectivity and the email
 * format before calling resetPassword with the email and code. Its success and failure handlers
 * restore the button and then open a translated confirmation or show a toast. The second presenter
 * gates saving on both password fields matching and checks strength after a half-second delay. It
 * sends the new password through the password data model and observes the result, going to account
 * login or showing a failure dialog. Both hide the button and show progress before a request and
 * undo that when a result arrives.
 */
package o

import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.Observer
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import common.AppScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.ResetPasswordContract.Listener
import o.ResetPasswordContract.ResetView

import com.prirero.android.models.ActivationInfo

/**
 * The password reset's first step: asks the account server to send a reset email.
 * The private constructor accepts any scheduler. The public one below supplies defaultScheduler().
 */
class ResetPasswordPresenter private constructor(private val email: String,
                                                 private val code: String,
                                                 view: ResetPasswordView,
                                                 scheduler: SessionProvider) : BaseActivationPresenter(view,
                                                                                       scheduler),
                                                                         ResetPasswordActions {
    /**
     * Narrows the inherited view to ResetPasswordView, so reset-only calls such as
     * setEmailInputValue and showRecoverSuccess compile.
     */
    override val view: ResetPasswordView = view
    /**
     * Looked up once in init for the account-login type; its nullable labels override the default
     * translation keys used below.
     */
    private val activationType: ActivationInfo.ActivationType
    /**
     * Starts as the prefilled email and is replaced in onSubmit with the typed one, so the
     * confirmation shows the address actually sent.
     */
    private var submittedEmail: String = email

    constructor(email: String, code: String, view: ResetPasswordView)
            : this(email, code, view, ServiceLocator.createSessionProvider())

    init {
        activationType = activationType(ActivationInfo.Type.AccountLogin.id)
    }

    /**
     * Puts the screen in its idle state: progress hidden and the button shown and enabled even
     * before any input. The button label falls back to a generic key when the activation type has
     * none.
     */
    override fun onShow() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText(translate("account.account_reset_password.title"))
        view.displayDescriptionText(translate("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(translate("activation.account_login_screen.email_placeholder"))
        view.displayButtonText(
                translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
    }

    /**
     * Only toggles the button: "  " counts as blank and disables it, while the format check waits
     * for onSubmit.
     */
    override fun onEmailChanged(currentText: String) {
        if (currentText.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }

    }

    /**
     * When offline, it shows the dialog and sends nothing. When online with an invalid email, the
     * field error appears and the button stays visible. Only a valid email swaps the button for
     * progress and starts the request.
     */
    override fun onSubmit() {
        if (isOnline()) {
            val inputIsReadyToSubmit = validateEmail(view.getEmailInputValue())
            if (inputIsReadyToSubmit) {
                view.hideButton()
                view.showProgressBar()
                submittedEmail = view.getEmailInputValue()
                resetPassword(submittedEmail, code)
            }
            return
        }
        // Reached when offline
        view.showNoInternetDialog()
    }

    private fun validateEmail(emailInput: String): Boolean {
        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
            view.showErrorOnEmailInputField(translate("account.email.invalid"))
            return false
        }
        return true
    }

    /**
     * Each text uses the activation type's key when set, otherwise the default key. The bundle
     * also carries the submitted email and sets is_recover_password to true.
     */
    override fun onResetSuccess() {
        view.hideProgressBar()
        view.showButton()
        val args = Bundle().apply {
            putString("title",
                      translate(activationType.passwordResetConfirmationTitle
                       ?: "activation.account_login_screen.password_reset.confirmation_title"))
            putString("message",
                      translate(activationType.passwordResetConfirmationText
                       ?: "activation.account_login_screen.password_reset.confirmation_text"))
            putString("user_email", submittedEmail)
            putString("button_text",
                      translate(activationType.passwordResetConfirmationOpenEmailButton
                       ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"))
            putString("question_text",
                      translate(activationType.passwordResetConfirmationSecondaryText
                       ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"))
            putString("resend_text",
                      translate(activationType.passwordResetConfirmationSecondaryButtonTitle
                       ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"))
            putBoolean("is_recover_password", true)
        }
        view.showRecoverSuccess(args)
    }

    /**
     * Brings the button back so the user can retry; the toast text is fixed, not translated.
     */
    override fun onResetFailed() {
        view.hideProgressBar()
        view.showButton()
        view.showToastMessage("Error, check your email and try again :(")
    }
}

/** The password reset's second step: the new password, sent with the reset token of the email link. */
class NewPasswordPresenter private constructor(
    private val accountId: String,
    override val view: ResetView,
    sdk: SessionProvider
) : BaseActivationPresenter(view, sdk), Listener {
    constructor(accountId: String, view: ResetView) : this(
        accountId,
        view,
        ServiceLocator.createSessionProvider()
    )

    /**
     * translate may return null here, so every lookup below has an empty fallback.
     */
    private val Translations = translator

    /**
     * The button starts disabled and the mismatch message shows up front; only
     * onConfirmTextChanged can enable the button.
     */
    override fun init() {
        view.hideProgressBar()
        view.disableButton()
        view.displayTitleText(
            Translations.translate("account.account_reset_password.title")
                ?: ""
        )
        view.displayDescriptionText(
            Translations.translate("account.account_reset_password.subtitle")
                ?: ""
        )
        view.displayPasswordInputHint(
            Translations.translate("account.account_reset_password.password")
                ?: ""
        )
        view.displayPasswordConfirmationInputHint(
            Translations.translate("account.account_reset_password.confirm_password")
                ?: ""
        )
        view.displayPasswordConfirmNotMatch(
            Translations.translate("account.account_reset_password.confirm_password_match")
                ?: ""
        )
        view.displayButtonText(
            Translations.translate("account.account_reset_password.save_password")
                ?: ""
        )
    }

    /**
     * Each change launches a coroutine in the app-wide scope that waits 500 ms and then checks the
     * text it captured. For example, typing "ab" gives one check of "a" and one of "ab".
     */
    override fun onPasswordTextChanged(text: String) {
        // Hand the password on after a short delay
        AppScope.scope.launch {
            delay(500L)
            checkPasswordStrength(text)
        }
    }

    override fun onConfirmTextChanged() {
        val password = view.getPasswordInputValue()
        val confirmedPassword = view.getPasswordConfirmationInputValue()

        // A blank confirmation counts as a mismatch, so two empty fields keep the button disabled.
        // Only an exact non-blank match enables it, and these messages are literal rather than
        // translated.
        val allValid = if (confirmedPassword.isBlank() || confirmedPassword != password) {
            view.displayPasswordConfirmNotMatch("Passwords must match")
            false
        } else {
            view.displayPasswordConfirmMatch("Match")
            true
        }

        if (allValid) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * The observer is bound to the view's lifecycle owner, and it is the only place the button and
     * progress are restored.
     */
    override fun onButtonClicked() {
        view.hideButton()
        view.showProgressBar()

        DataModels.passwordDataModel().changePassword(accountId, view.getPasswordInputValue())
            .observe(view.getLifecycleOwner(), resultObserver)
    }

    /**
     * Created once on first use, so every click registers the same observer instance. Loading only
     * logs, and a Success whose data.ok is false is handled like an Error.
     */
    private val resultObserver by lazy {
        Observer<NetworkResult<DsAccountLoginRecoveryResponse>> { result ->
            when (result) {
                is NetworkResult.Success -> {
                    if (result.data.ok) {
                        view.hideProgressBar()
                        view.showButton()
                        view.showAccountLoginFragment()
                    } else showRecoveryFailedDialog()
                }
                is NetworkResult.Error -> {
                    ActivationLog.logException(result.exception)
                    showRecoveryFailedDialog()
                }
                is NetworkResult.Loading -> {
                    ActivationLog.logInfo("changing password...")
                }
            }
        }
    }

    /**
     * Restores the button before showing the translated failure dialog, so the user can try again.
     */
    fun showRecoveryFailedDialog() {
        view.hideProgressBar()
        view.showButton()

        val title =
            Translations.translate("account.recover_failed.title")
                ?: ""
        val message =
            Translations.translate("account.recover_failed.text")
                ?: ""
        val buttonMessage =
            Translations.translate("account.recover_failed.button")
                ?: ""

        view.showErrorDialog(title, message, buttonMessage)
    }

    /**
     * Updates the legal requirement with the given value, then reruns the confirmation check so
     * the button is enabled or disabled again.
     */
    override fun onInputChanged(integer: Int?) {
        updateLegalRequirement(integer)
        onConfirmTextChanged()
    }
}
