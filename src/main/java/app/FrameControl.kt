/*
 * Declares a contract for obtaining and checking frames, configuring them with a size and camera
 * session config, and switching them on or off. It also nests the view and presenter contracts of
 * a password screen, whose presenter handles submit and forgot-password and whose view shows
 * input, hints, errors and recovery.
 */
package app

import android.util.Size

import androidx.camera.core.impl.SessionConfig

interface FrameControl {
    fun getFrame(): Frame
    fun isReady(frame: Frame): Boolean
    fun configure(size: Size, sessionConfig: SessionConfig.IconCompatParcelizer)
    fun setEnabled(enabled: Boolean)

    interface PasswordView : BaseContract.BaseView {
        fun getPasswordInputValue(): String
        fun showErrorOnPasswordInputField(errorMessage: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun hideForgotPasswordText()
        fun showForgotPasswordText()
        fun showRecoverPasswordFragment(email: String)
    }

    interface PasswordPresenter : BaseContract.BasePresenter {
        fun onSubmit()
        fun onForgotPassword()
    }
}
