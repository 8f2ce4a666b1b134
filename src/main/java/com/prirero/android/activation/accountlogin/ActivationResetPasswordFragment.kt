/*
 * Asks for a password-reset email. onCreate builds the presenter from the prefilled email argument
 * and the app scheme from AppConfig. onCreateView binds the views, calls presenter.onShow(), then
 * attaches the listeners. The presenter fills and reads the email field through setEmailInputValue
 * and getEmailInputValue. On success it passes a bundle to showRecoverSuccess, which opens the
 * email-sent page.
 */
package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import core.AppConfig
import o.ResetPasswordActions
import o.ResetPasswordPresenter
import o.ResetPasswordView

/**
 * The password reset's email step (R.id.to_fragment_reset_password, from the account login's
 * "forgot password"): asks the account server for a reset email, then shows the "email sent" screen.
 */
class ActivationResetPasswordFragment : ActivationPageFragment(), ResetPasswordView {

    private lateinit var presenter: ResetPasswordActions
    private lateinit var emailTextInput: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing EMAIL argument gives an empty string here rather than null.
        presenter = ResetPasswordPresenter(requireArguments().getString(EMAIL, ""), AppConfig.instance.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_reset_password, container, false)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // Called before the text watcher is attached, so an email the presenter prefills with
        // setEmailInputValue does not come back to it through onEmailChanged.
        presenter.onShow()

        // Clicks while the base flag is off are dropped, because disableButton only dims the view.
        button.setOnClickListener { if (isButtonEnabled()) presenter.onSubmit() }
        emailTextInput.editText?.doAfterTextChanged { presenter.onEmailChanged(it.toString()) }
        return view
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.error = errorMessage
    }

    override fun showRecoverSuccess(bundle: Bundle) {
        // Kept on the back stack, so back from the email-sent page returns to this form.
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()

    override fun setEmailInputValue(email: String) {
        emailTextInput.editText?.setText(email)
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    companion object {
        const val EMAIL = "email"
    }
}
