package com.prirero.android.activation.accountlogin

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import core.AppConfig
import o.AccountLoginContract
import o.AccountLoginPasswordPresenter
import o.AccountLoginPresenter
import o.LoginContract

/**
 * The account login (R.id.to_fragment_account_login, from the account-login landing's "login
 * manually"): the email step (AccountLoginPresenter) and, once the account server knows the email,
 * the password step (AccountLoginPasswordPresenter) on the same screen.
 */
class ActivationAccountLoginFragment : ActivationPageFragment(), LoginContract.View,
    AccountLoginContract.AccountLoginView {

    private lateinit var presenter: LoginContract.Presenter
    private var passwordPresenter: AccountLoginContract.LoginActions? = null

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var forgotPasswordTextView: TextView
    private lateinit var prireRoPolicyContainer: ViewGroup
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountLoginPresenter(AppConfig.instance.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_account_login, container, false)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        forgotPasswordTextView = view.findViewById(R.id.forgotPassword)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        presenter.onViewCreated()

        button.setOnClickListener {
            val passwordStep = passwordPresenter
            if (!isButtonEnabled()) return@setOnClickListener
            if (passwordStep != null) passwordStep.onLoginClicked() else presenter.onContinueClicked()
        }
        emailTextInput.editText?.doAfterTextChanged { presenter.onEmailChanged() }
        passwordTextInput.editText?.doAfterTextChanged { passwordPresenter?.onPasswordChanged() }
        forgotPasswordTextView.setOnClickListener { passwordPresenter?.onForgotPasswordClicked() }
        return view
    }

    override fun onPolicyCheckBoxClicked() = presenter.onEmailChanged()

    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.error = errorMessage
    }

    /** The sign-up step (app.AccountSignUpPresenter) has no screen in the tree: a new email stays here. */
    override fun showNewAccount(email: String) {
        emailTextInput.error = null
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
        noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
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
}
