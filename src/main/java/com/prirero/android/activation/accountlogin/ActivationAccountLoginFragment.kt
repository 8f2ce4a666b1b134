/*
 * Drives one screen through up to three presenters in turn. The email presenter chooses, through
 * showExistingAccount or showNewAccount, which second presenter to create, and that presenter then
 * receives the button, password and policy events. Each step reveals its fields on the same layout
 * and locks the email field. The presenters answer only through the view methods here, which set
 * hints, errors, helper texts and visibility, or navigate on success and on password recovery.
 */
package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import app.AccountSignUpContract
import app.AccountSignUpPresenter
import core.AppConfig
import o.AccountLoginContract
import o.AccountLoginPasswordPresenter
import o.AccountLoginPresenter
import o.LoginContract

/**
 * The account login (R.id.to_fragment_account_login, from the account-login landing's "login
 * manually"): the email step (AccountLoginPresenter), then on the same screen the password step
 * (AccountLoginPasswordPresenter) when the account server knows the email, else the sign-up step
 * (app.AccountSignUpPresenter).
 */
class ActivationAccountLoginFragment : ActivationPageFragment(), LoginContract.View,
    AccountLoginContract.AccountLoginView, AccountSignUpContract.View {

    /**
     * While both nullable presenters below are null, this email presenter handles the button.
     * showExistingAccount sets passwordPresenter, and showNewAccount sets signUpPresenter.
     */
    private lateinit var presenter: LoginContract.Presenter
    private var passwordPresenter: AccountLoginContract.LoginActions? = null
    private var signUpPresenter: AccountSignUpContract.Presenter? = null

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordConfirmationTextInput: TextInputLayout
    private lateinit var passwordDescription: TextView
    private lateinit var forgotPasswordTextView: TextView
    private lateinit var prireRoPolicyContainer: ViewGroup
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here so that it exists before onCreateView calls onViewCreated
        // on it.
        presenter = AccountLoginPresenter(AppConfig.instance.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_account_login, container, false)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        passwordConfirmationTextInput = view.findViewById(R.id.passwordConfirmationTextInput)
        passwordDescription = view.findViewById(R.id.passwordDescription)
        forgotPasswordTextView = view.findViewById(R.id.forgotPassword)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // This call comes after every lateinit view is bound, so any call the presenter makes back
        // into this view's setters finds the fields initialised.
        presenter.onViewCreated()

        button.setOnClickListener {
            if (!isButtonEnabled()) return@setOnClickListener
            // The first non-null presenter takes the click: login, then sign-up, then the email
            // step's continue. Each ?: falls through only when its left side is null, so a set
            // presenter stops the chain as long as its call returns a non-null value such as Unit.
            passwordPresenter?.onLoginClicked() ?: signUpPresenter?.onSignUpClicked() ?: presenter.onContinueClicked()
        }
        emailTextInput.editText?.doAfterTextChanged { presenter.onEmailChanged() }
        // One listener serves both steps, and only the presenter that is set reacts. The same
        // field therefore feeds either login or sign-up checks.
        passwordTextInput.editText?.doAfterTextChanged {
            passwordPresenter?.onPasswordChanged()
            signUpPresenter?.onPasswordChanged(it.toString())
        }
        passwordConfirmationTextInput.editText?.doAfterTextChanged { signUpPresenter?.onPasswordConfirmationChanged(it.toString()) }
        // Before the password step this tap does nothing, because passwordPresenter is still null.
        forgotPasswordTextView.setOnClickListener { passwordPresenter?.onForgotPasswordClicked() }
        return view
    }

    /**
     * In the sign-up step the policy box re-checks every sign-up input. Before that step it
     * re-runs the email check, the same as an email edit.
     */
    override fun onPolicyCheckBoxClicked() = signUpPresenter?.onInputChanged() ?: presenter.onEmailChanged()

    /**
     * Without an EditText, the text is null and toString gives the four letters "null" rather than
     * an empty string.
     */
    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.error = errorMessage
    }

    /** No account for the email: the email is kept and the sign-up step begins. */
    override fun showNewAccount(email: String) {
        emailTextInput.error = null
        // Locking the field keeps the address the account will be created for from changing during
        // sign-up.
        emailTextInput.isEnabled = false
        passwordTextInput.visibility = View.VISIBLE
        passwordConfirmationTextInput.visibility = View.VISIBLE
        passwordDescription.visibility = View.VISIBLE
        // The presenter is started at once so it can fill the hints and the password description
        // on the fields just shown.
        signUpPresenter = AccountSignUpPresenter(AppConfig.instance.scheme(), email, this).also { it.start() }
    }

    /** The account exists: the email is kept and the password step begins. */
    override fun showExistingAccount(email: String) {
        emailTextInput.error = null
        emailTextInput.isEnabled = false
        passwordTextInput.visibility = View.VISIBLE
        forgotPasswordTextView.visibility = View.VISIBLE
        passwordPresenter = AccountLoginPasswordPresenter(AppConfig.instance.scheme(), email, this).also { it.setupLabels() }
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // LinkMovementMethod is what makes the links in the notice tappable; without it they
        // render as plain styled text.
        noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends another policy view, so calling it twice shows the policies twice.
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text.toString()

    override fun showErrorOnPasswordInputField(errorMessage: String) {
        passwordTextInput.error = errorMessage
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayForgotPasswordText(forgotPasswordText: String) {
        forgotPasswordTextView.text = forgotPasswordText
    }

    override fun hideForgotPasswordText() {
        forgotPasswordTextView.visibility = View.GONE
    }

    override fun showForgotPasswordText() {
        forgotPasswordTextView.visibility = View.VISIBLE
    }

    override fun showRecoverPasswordFragment(email: String) {
        showFragment(R.id.to_fragment_reset_password, bundleOf(ActivationResetPasswordFragment.EMAIL to email), true, false)
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmationTextInput.hint = passwordConfirmationInputHint
    }

    override fun getPasswordConfirmationInputValue(): String = passwordConfirmationTextInput.editText?.text.toString()

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescription.text = description
        // colorCode is a colour resource id, which ContextCompat.getColor resolves; a raw ARGB
        // value would not resolve as a resource.
        passwordDescription.setTextColor(ContextCompat.getColor(requireContext(), colorCode))
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmationTextInput.error = message
    }

    override fun displayPasswordConfirmMatch(message: String) {
        // The error is cleared first because TextInputLayout shows an error in place of helper
        // text, so the match message appears only after it.
        passwordConfirmationTextInput.error = null
        passwordConfirmationTextInput.helperText = message
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showErrorDialog(title: String, message: String, buttonText: String) {
        // The null listener makes the single button just dismiss the dialog.
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show()
    }
}
