/*
 * Runs the account sign-up screen for one email and sign-up key. start() sets the labels, loads
 * legal requirements when consent is not required, and leaves the button disabled. Every input,
 * confirmation or requirement change reruns validateInput, and only validateInput re-enables the
 * button. onSignUpClicked swaps the button for a progress bar and observes the data model's signUp
 * result. The lazily built signUpObserver then leads either to a confirmation dialog or to an
 * error dialog, and both paths restore the button and hide the progress bar.
 */
package app

import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import common.AppScope
import o.BaseActivationPresenter
import o.ActivationLog
import o.DataModels
import o.ServiceLocator
import o.SessionProvider

class AccountSignUpPresenter private constructor(
  private val signUpKey: String,
  private val accountEmail: String,
  override val view: AccountSignUpContract.View,
  dependencies: SessionProvider
) : BaseActivationPresenter(view, dependencies), AccountSignUpContract.Presenter {

  constructor(signUpKey: String, accountEmail: String, view: AccountSignUpContract.View) :
    this(signUpKey, accountEmail, view, ServiceLocator.createSessionProvider())

  private val activationType = activationType(ActivationInfo.Type.AccountLogin.id)

  override fun start() {
    // When requireLegalConsent is true, no requirements are loaded and validateInput counts
    // consent as already satisfied.
    if (!activationType.requireLegalConsent) {
      // The brand's requirements show as policies once downloaded (onLegalRequirementsLoaded).
      loadLegalRequirements()
    }

    view.displayPasswordInputHint(valueOrTranslation(activationType.passwordLabel, "activation.account_login_screen.password_label"))
    view.displayPasswordConfirmationInputHint(valueOrTranslation(activationType.confirmPasswordLabel, "activation.account_login_screen.confirm_password_label"))
    view.displayPasswordConfirmNotMatch(valueOrTranslation(activationType.hintPasswordKey, "activation.account_login_screen.hint_password_match"))
    view.displayButtonText(valueOrTranslation(activationType.signUpButtonTitle, "activation.account_login_screen.signup_button_title"))

    view.hideProgressBar()
    view.showButton()
    /**
     * For the begging the login button it's enable only when the user read and/or accepted all
     * Terms of services
     */
    view.disableButton()
    // Notices appear only when noticesHtml is non-null and non-empty. They are looked up against
    // the activation's i18n table.
    activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
      view.showNoticesHtml(translator.lookupIn(it, activationInfo.i18n))
    }
  }

  override fun onInputChanged() {
    validateInput()
  }

  override fun onSignUpClicked() {
    view.hideButton()
    view.showProgressBar()

    // The password is read from the view at click time and is not checked again here. The button
    // can only be pressed after validateInput has enabled it. The observer is tied to the view's
    // lifecycle owner.
    DataModels.accountDataModel()
        .signUp(accountEmail, view.getPasswordInputValue(), currentUserToken(), signUpKey)
        .observe(view.getLifecycleOwner(), signUpObserver)
  }

  override fun onPasswordChanged(password: String) {

    // A blank password shows the fixed length hint and returns without scheduling validation. The
    // button keeps whatever state the last validation gave it.
    if (password.isBlank()) {
      view.displayPasswordDescription("The password must be at least 5 characters long", R.color.password_description)
      return
    }

    // Validation runs 500 ms after each change. Every change starts its own coroutine on
    // AppScope.scope.
    AppScope.scope.launch {
      delay(500)
      // The strength check uses the password captured at change time. validateInput then reads
      // both fields fresh from the view, so each delayed run sees the text that is current when it
      // runs.
      calculateVerificationInputState(password)
      validateInput()
    }
  }

  /** The password's strength, from calculateVerificationInputState, shows under the password. */
  override fun onPasswordScore(score: Int?) = showPasswordStrength(score)

  override fun onPasswordConfirmationChanged(confirmation: String) {
    validateInput()
  }

  override fun onLegalRequirementsLoaded() {
    if (getLegalRequirements().isNotEmpty()) {
      view.addPrireRoPolicies(getLegalRequirements())
    }
  }

  fun validateInput() {
    // Example: with consent not required, every requirement accepted, and "abc12" typed in both
    // fields, the button is enabled. If the confirmation is empty or differs, the view shows
    // "Passwords must match" and the button is disabled.
    val requireConsentIsOk = if (activationType.requireLegalConsent) {
      true
    } else {
      areAllRequirementsAccepted()
    }
    var isPasswordOk = false
    val password1: String = view.getPasswordInputValue()
    val password2: String = view.getPasswordConfirmationInputValue()
    // Test Password
    if (password2.isBlank() || !password2.contentEquals(password1)) {
      view.displayPasswordConfirmNotMatch("Passwords must match")
    } else {
      view.displayPasswordConfirmMatch("Match")
      isPasswordOk = true
    }

    // This is a plain Boolean and; both operands are already computed, so nothing is skipped.
    val isValidInput = requireConsentIsOk and isPasswordOk
    if (isValidInput)
      view.enableButton()
    else
      view.disableButton()
  }

  override fun onLegalRequirementChanged(index: Int?) {
    // The index is passed on as given, even when it is null, and the button state is re-evaluated
    // afterwards.
    updateLegalRequirement(index)
    validateInput()
  }

  /**
   * Built on first use and reused for every request. A Success whose data is a
   * DsAccountLoginSignUpResponse with ok false counts as a failure, just like an Error. Loading
   * only logs, so the progress bar stays visible.
   */
  private val signUpObserver: Observer<NetworkResult<*>> by lazy {
    Observer<NetworkResult<*>> { networkResult ->
      when (networkResult) {

        is NetworkResult.Success<*> -> {
          if ((networkResult.data as DsAccountLoginSignUpResponse).ok) {
            showActivationSuccess()
          } else {
            showSignUpFailure()
          }
        }
        is NetworkResult.Error -> {
          ActivationLog.logError(networkResult.exception)
          showSignUpFailure()
        }
        is NetworkResult.Loading -> ActivationLog.logInfo("account sing up...")
      }
    }
  }

  /**
   * Logs the login as Ok. The dialog bundle carries the confirmation texts, the account email, the
   * account-activation flag and an empty form-values map.
   */
  private fun showActivationSuccess() {
    logLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

    // open the sign up confirmation dialog
    val confirmationDialogBundle = Bundle().apply {
      putString("title", valueOrTranslation(activationType.signUpConfirmationTitle, "activation.account_login_screen.sign_up_confirmation_title"))
      putString("message", valueOrTranslation(activationType.signUpConfirmationText, "activation.account_login_screen.sign_up_confirmation_text"))
      putString("button_text", valueOrTranslation(activationType.signUpConfirmationOpenEmailButton, "activation.account_login_screen.sign_up_confirmation_open_email_button"))
      putString("question_text", valueOrTranslation(activationType.signUpConfirmationSecondaryText, "activation.account_login_screen.sign_up_confirmation_secondary_text"))
      putString("resend_text", valueOrTranslation(activationType.signUpConfirmationSecondaryButtonTitle, "activation.account_login_screen.sign_up_confirmation_secondary_button_title"))
      putString("user_email", accountEmail)
      putBoolean("is_account_activation", true)
      putSerializable("form_values_arg", hashMapOf<String, Any>())
    }

    view.showButton()
    view.hideProgressBar()
    view.showActivationSuccess(confirmationDialogBundle)
  }

  private fun showSignUpFailure() {
    // Logs the login as Ko. The error texts come straight from the translator, with no per-type
    // override.
    logLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
    view.showErrorDialog(
        translator.translate("account.auth_failed.title"),
        translator.translate("account.auth_failed.text"),
        translator.translate("account.auth_failed.button")
    )

    view.showButton()
    view.hideProgressBar()
  }
}
