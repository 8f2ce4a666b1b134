/*
 * The email entry page of the activation flow. onCreate hands the fragment arguments to the
 * presenter. onCreateView inflates through view binding, gives the base class its button and
 * progress bar, calls presenter.start(), then attaches listeners. The presenter fills hints,
 * description, policies and notices through the view methods. It reads the email through
 * getEmailInputValue and navigates through showActivationForm or showActivationSuccess. Only the
 * button and progress bar go to the base class, so its title and description methods find null
 * views and change nothing on this page.
 */
package com.prirero.android.activation.emaillogin

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentEmailActivationBinding
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.ActivationContract
import o.ActivationPagePresenter
import o.ActivationView

/**
 * The email entry page (R.id.to_fragment_email_login: a "standard" activation page, or the account-login
 * landing's magic link with is_account_activation, email_hint and email_description). The email, or an
 * event's own code, with the brand's policies; o.ActivationPagePresenter asks for the PIN email and opens
 * the form when the answer has one, else the email-sent page.
 */
class ActivationEmailLoginFragment : ActivationPageFragment(), ActivationView.ActivationFormView {

    private lateinit var presenter: ActivationContract.Presenter
    private lateinit var binding: FragmentEmailActivationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses arguments, not requireArguments, so the presenter can receive null when the page is
        // opened without a bundle.
        presenter = ActivationPagePresenter(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmailActivationBinding.inflate(inflater, container, false)
        button = binding.button
        progressBar = binding.progressBar

        // Runs after the button and progress bar are bound, so the presenter's first enable,
        // disable and text calls reach the views.
        presenter.start()

        // Dropped while the base flag is off, because disableButton only dims the button.
        binding.button.setOnClickListener { if (isButtonEnabled) presenter.onContinueClicked() }
        binding.emailEditText.doAfterTextChanged { presenter.onEmailTextChanged(it.toString()) }
        return binding.root
    }

    /**
     * A policy checkbox change re-runs the presenter's email check, so the button can follow both
     * the email and the accepted policies.
     */
    override fun onPolicyCheckBoxClicked() = presenter.onEmailChanged()

    override fun getEmailInputValue(): String = binding.emailEditText.text.toString()

    override fun showErrorOnTextInputField(errorMessage: String) {
        binding.emailTextInput.error = errorMessage
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showActivationForm(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_form, bundle, true, false)
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends a new policy view to the container; nothing earlier is removed.
        binding.prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun showNoticesHtml(html: String) {
        binding.noticesHtml.visibility = View.VISIBLE
        // LinkMovementMethod is set after the text so links in the HTML notices respond to taps.
        binding.noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        binding.noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null hint clears the field's hint.
     */
    override fun displayEmailInputHint(emailInputHint: String?) {
        binding.emailTextInput.hint = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        // A null description leaves the text view empty.
        binding.emailInputDescription.text = emailInputDescription
    }
}
