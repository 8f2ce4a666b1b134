/*
 * Drives the account-login landing screen. When the view is created it fills the title,
 * description, button and manual-login texts and then enables the button. The button opens the
 * email step with a bundle of arguments, and the manual-login link opens the account-login
 * fragment. The public constructor takes only the view and gets its session provider from
 * ServiceLocator.
 */
package app

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import o.BaseActivationPresenter
import o.CamcorderProfileProvider
import o.ServiceLocator
import o.SessionProvider

class AccountLoginPresenter private constructor(
  override val view: CamcorderProfileProvider.ActivationView,
  dependencies: SessionProvider
) : BaseActivationPresenter(view, dependencies),
  ActivationAccountLoginLandingContract.ActivationAccountLoginLandingPresenter {

  constructor(view: CamcorderProfileProvider.ActivationView) : this(view, ServiceLocator.createSessionProvider())

  /**
   * Resolved once, when the presenter is built, from the AccountLogin type id, and read by both
   * the view texts and the email bundle.
   */
  private val activationType = activationType(ActivationInfo.Type.AccountLogin.id)

  /**
   * Each text uses the activation type's value when non-null, otherwise the translation key; both
   * go through translate.
   */
  override fun onCreateView() {
    view.displayTitleText(translate(activationType.title ?: "activation.account_login_screen.title"))
    view.displayDescriptionText(translate(activationType.emailDescription ?: "activation.account_login_screen.email_description"))
    view.displayButtonText(translate(activationType.magicLinkTitle ?: "activation.account_login_screen.magic_link_title"))
    view.displayLoginManuallyText(translate(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))
    view.enableButton()
  }

  override fun onButtonClicked() {
    // Marks the flow as an account activation and passes the email hint. The hint uses the type's
    // placeholder when set and the translation key otherwise. The description always comes from
    // the fixed magic-link hint key.
    val bundle = Bundle().apply {
      putBoolean("is_account_activation", true)
      putString("email_hint", translate(activationType.emailPlaceholder
          ?: "activation.account_login_screen.email_placeholder"))
      putString("email_description", translate("activation.account_login_screen.magic_link_hint"))

    }
    view.showActivationEmailFragment(bundle)
  }

  override fun onLoginManuallyClicked() {
    view.showActivationAccountLoginFragment()
  }
}
