package o

import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * The account login's email step (AccountLoginPresenter; screen ActivationAccountLoginFragment).
 * The tree declares the same view as PrireRoContract.View, nested in a CameraX interface
 * (androidx.camera.core.impl) that cannot be built; it is declared here under the name the
 * presenter uses.
 */
interface LoginContract {

    interface View : ActivationContract.ActivationView {
        fun getEmailInputValue(): String
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showNewAccount(email: String)
        fun showExistingAccount(email: String)
        fun displayEmailInputHint(emailInputHint: String)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
    }

    interface Presenter : ActivationContract.ActivationPresenter {
        fun onViewCreated()
        fun onEmailChanged()
        fun onContinueClicked()
        fun onCheckCancelled()
        fun onEmailEntered(email: String)
    }
}

/**
 * The account login's password step (AccountLoginPasswordPresenter). The tree declares the same
 * view as app.FrameControl.PasswordView, nested in a CameraX interface (SessionConfig, app.Frame)
 * that cannot be built; it is declared here under the name the presenter uses.
 */
interface AccountLoginContract {

    interface AccountLoginView : ActivationContract.ActivationView {
        fun getPasswordInputValue(): String
        fun showErrorOnPasswordInputField(errorMessage: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun hideForgotPasswordText()
        fun showForgotPasswordText()
        fun showRecoverPasswordFragment(email: String)
    }

    interface LoginActions : ActivationContract.ActivationPresenter {
        fun setupLabels()
        fun onForgotPasswordClicked()
        fun onLoginClicked()
        fun onPasswordChanged()
    }
}
