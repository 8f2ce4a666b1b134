/*
 * Lets the user choose a new password after opening a password-reset link. onCreate builds the
 * presenter from the reset token argument, with this fragment as its view. onCreateView binds the
 * views and calls presenter.init(), then attaches the text and click listeners. From then on the
 * presenter reads both password fields through the getters and writes hints, the strength text and
 * the match state through the display methods. When it is done it either opens the account login
 * or shows an alert.
 */
package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.NewPasswordPresenter
import o.ResetPasswordContract

/**
 * The password reset's new-password step (R.id.to_fragment_new_password, from the password-reset
 * link): the new password, twice, sent with the link's reset token (argument TOKEN); then the
 * account login opens.
 */
class ActivationNewPasswordFragment : ActivationPageFragment(), ResetPasswordContract.ResetView {

    /**
     * Created in onCreate, so it exists before onCreateView calls init() on it; reading it before
     * onCreate throws because it is lateinit.
     */
    private lateinit var presenter: ResetPasswordContract.Listener
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescription: TextView
    private lateinit var passwordConfirmationTextInput: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing TOKEN argument makes getString return null, so the presenter gets an empty
        // token rather than null.
        presenter = NewPasswordPresenter(requireArguments().getString(TOKEN) ?: "", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_new_password, container, false)
        // These assignments go through the base class setters, which is how its displayTitleText,
        // enableButton and showProgressBar reach this page's views.
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        passwordDescription = view.findViewById(R.id.passwordDescription)
        passwordConfirmationTextInput = view.findViewById(R.id.passwordConfirmationTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // Runs only after every view above is bound, because the presenter's first display calls
        // write into them.
        presenter.init()

        // A password edit also rechecks the confirmation. For example, with both fields "abc" they
        // match; changing the password to "abcd" flags the confirmation as not matching without
        // anyone touching it.
        passwordTextInput.editText?.doAfterTextChanged {
            presenter.onPasswordTextChanged(it.toString())
            presenter.onConfirmTextChanged()
        }
        passwordConfirmationTextInput.editText?.doAfterTextChanged { presenter.onConfirmTextChanged() }
        // disableButton only dims the button and clears the flag, so the view still takes clicks;
        // this check is what drops them.
        button.setOnClickListener { if (isButtonEnabled()) presenter.onButtonClicked() }
        return view
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmationTextInput.hint = passwordConfirmationInputHint
    }

    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text.toString()

    override fun getPasswordConfirmationInputValue(): String = passwordConfirmationTextInput.editText?.text.toString()

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescription.text = description
        // colorCode is a colour resource id and is resolved against the context here; it is not an
        // ARGB value.
        passwordDescription.setTextColor(ContextCompat.getColor(requireContext(), colorCode))
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmationTextInput.error = message
    }

    override fun displayPasswordConfirmMatch(message: String) {
        // The error is cleared first because TextInputLayout shows an error in place of helper
        // text, so the match message would stay hidden under an old mismatch.
        passwordConfirmationTextInput.error = null
        passwordConfirmationTextInput.helperText = message
    }

    override fun showAccountLoginFragment() {
        // Not added to the back stack and this screen is popped, so back from the login does not
        // return to the new-password form.
        showFragment(R.id.to_fragment_account_login, null, false, false)
    }

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        // A null listener on the positive button means it only dismisses the dialog.
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(positiveButtonLabel, null).show()
    }

    companion object {
        /**
         * Argument key that onCreate reads the reset token from.
         */
        const val TOKEN = "resetPasswordToken"
    }
}
