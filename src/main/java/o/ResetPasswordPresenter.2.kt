package o

import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.ResetPasswordContract.Listener
import o.ResetPasswordContract.ResetView

class ResetPasswordPresenter private constructor(
    private val accountId: String,
    val view: ResetView,
    sdk: PresenterContext
) : BasePresenter(view, sdk), Listener {
    constructor(accountId: String, view: ResetView) : this(
        accountId,
        view,
        AppComponents.presenterContext()
    )

    /**
     * The button starts disabled, and only onConfirmTextChanged enables it.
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

    override fun onPasswordTextChanged(text: String) {
        // Hand the password on after a short delay
        AppComponents.scope.launch {
            delay(500L)
            handlePasswordInput(text)
        }
    }

    override fun onConfirmTextChanged() {
        val password = view.getPasswordInputValue()
        val confirmedPassword = view.getPasswordConfirmationInputValue()

        // A blank confirmation counts as a mismatch even if the password is blank too, so the
        // button stays disabled.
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

    override fun onButtonClicked() {
        // Hidden so it cannot be pressed again while waiting; the success and failure paths show
        // it again, but Loading does not.
        view.hideButton()
        view.showProgressBar()

        ApiProvider.accountApi().changePassword(accountId, view.getPasswordInputValue())
            .observe(view.getLifecycleOwner(), resultObserver)
    }

    /**
     * Created once and reused for every click.
     */
    private val resultObserver by lazy {
        Observer<NetworkResult<DsAccountLoginRecoveryResponse>> { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // A success response with ok false is handled the same way as a network error.
                    if (result.data.ok) {
                        view.hideProgressBar()
                        view.showButton()
                        view.showAccountLoginFragment()
                    } else showRecoveryFailedDialog()
                }
                is NetworkResult.Error -> {
                    AppLog.logException(result.exception)
                    showRecoveryFailedDialog()
                }
                is NetworkResult.Loading -> {
                    AppLog.logMessage("changing password...")
                }
            }
        }
    }

    fun showRecoveryFailedDialog() {
        view.hideProgressBar()
        view.showButton()

        // A missing translation becomes an empty string, so the dialog still opens.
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

    override fun onInputChanged(integer: Int?) {
        // The match check runs again after each input change, so the button state follows the
        // current fields.
        updateInput(integer)
        onConfirmTextChanged()
    }
}
