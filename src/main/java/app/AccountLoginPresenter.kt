package app

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

class AccountLoginPresenter private constructor(
  private val view: AccountLoginContract.View,
  dependencies: PresenterDependencies
) : BaseActivationPresenter(view, dependencies),
  AccountLoginContract.Presenter {

  constructor(view: AccountLoginContract.View) : this(view, AppComponents.presenterDependencies())

  private val activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

  /**
   * Each text uses the activation type's value when non-null, otherwise the translation key; both
   * go through localize.
   */
  override fun start() {
    view.displayTitleText(localize(activationType.title ?: "activation.account_login_screen.title"))
    view.displayDescriptionText(localize(activationType.emailDescription ?: "activation.account_login_screen.email_description"))
    view.displayButtonText(localize(activationType.magicLinkTitle ?: "activation.account_login_screen.magic_link_title"))
    view.displayLoginManuallyText(localize(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))
    // The button is enabled at once, with no input checks on this screen.
    view.enableButton()
  }

  override fun onMagicLinkClicked() {
    // is_account_activation marks the email flow as account activation, the same flag sign-up
    // sets.
    val bundle = Bundle().apply {
      putBoolean("is_account_activation", true)
      putString("email_hint", localize(activationType.emailPlaceholder
          ?: "activation.account_login_screen.email_placeholder"))
      putString("email_description", localize(activationType.emailPlaceholder
          ?: "activation.account_login_screen.magic_link_hint"))

    }
    view.showActivationEmailFragment(bundle)
  }

  override fun onManualLoginClicked() {
    view.showActivationAccountLoginFragment()
  }
}
