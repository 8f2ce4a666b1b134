package o

import android.os.Bundle

interface ResetPasswordContract {
    interface ResetView : ActivationContract.ActivationView, ActivationContract.PasswordView {
        fun showAccountLoginFragment()

        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }

    interface Listener : ActivationContract.ActivationPresenter {
        fun init()
        fun onButtonClicked()
        fun onInputChanged(integer: Int?)
        fun onPasswordTextChanged(text: String)
        /**
         * Takes no text; implementations read both fields from the view themselves.
         */
        fun onConfirmTextChanged()
    }

    fun startValue(): Float

    fun endValue(): Float

    fun currentValue(): Float

    fun stepValue(): Float
}

/**
 * The password reset's email step (ResetPasswordPresenter; screen ActivationResetPasswordFragment).
 * The tree declares the same view as TransformHost.EmailRecoveryView, nested in a CameraX interface
 * (androidx.camera.core.impl) that cannot be built; it is declared here under the name the
 * presenter uses.
 */
interface ResetPasswordView : ActivationContract.ActivationView {
    fun showErrorOnEmailInputField(errorMessage: String)
    fun showRecoverSuccess(bundle: Bundle)
    fun getEmailInputValue(): String
    fun setEmailInputValue(email: String)
    fun displayEmailInputHint(emailInputHint: String)
}

interface ResetPasswordActions : ActivationContract.ActivationPresenter {
    fun onShow()
    fun onEmailChanged(currentText: String)
    fun onSubmit()
}
