/*
 * Drives the activation screen where the user types an email or a custom code. start reads the
 * argument Bundle to pick account-login or standard mode and fills the hint, description and
 * button label with translated text. It leaves Continue disabled until the input is non-blank and
 * every legal requirement is accepted. onContinueClicked either looks up requirements for a short
 * code or validates the email and launches ActivationRequest. That request's callbacks restore the
 * button and open a confirmation screen, a follow-up form, or the error path. start must run
 * first, because it sets activationType, which the callbacks read.
 */
package o

import android.os.Bundle
import android.util.Patterns
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty

class ActivationPagePresenter private constructor(
    private val args: Bundle?,
    val context: ActivationView.ActivationFormView,
    executor: SessionProvider
) : BaseActivationPresenter(context, executor), ActivationContract.Presenter {

    /**
     * The primary constructor is private, so callers always come through here and get a session
     * provider from ServiceLocator.
     */
    constructor(args: Bundle?, context: ActivationView.ActivationFormView) : this(args, context, ServiceLocator.createSessionProvider())

    override fun start() {

        // The brand's requirements show as policies once downloaded (onLegalRequirementsLoaded).
        loadLegalRequirements()

        // A null Bundle or a missing key both give false, which selects the standard path.
        isAccountActivation = args?.getBoolean("is_account_activation") ?: false
        if (isAccountActivation) {
            activationType = activationType(ActivationInfo.Type.AccountLogin.id)
            // In account mode the hint and description are passed through from the arguments
            // untranslated and may be null; the standard branch translates them instead.
            context.displayEmailInputHint(args?.getString("email_hint"))
            context.displayEmailInputDescription(args?.getString("email_description"))
        } else {
            activationType = activationType(ActivationInfo.Type.Standard.id)
            // Each label falls back to a fixed translation key when the activation type leaves
            // that field null.
            context.displayEmailInputHint(
                    translate(activationType.placeholder ?: "activation.email_login_screen.placeholder")
            )
            context.displayEmailInputDescription(
                    translate(activationType.hint ?: "activation.email_login_screen.hint")
            )
        }
        context.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))

        // The button is shown but disabled, so nothing can be submitted until updateContinueButton
        // enables it.
        context.hideProgressBar()
        context.showButton()
        context.disableButton()

        // Notices are shown only when the HTML is non-null and non-empty; "" is skipped.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            context.showNoticesHtml(translator.lookupIn(it, activationInfo.i18n))
        }
    }

    override fun onEmailChanged() {
        updateContinueButton()
    }

    override fun onContinueClicked() {
        val emailText = context.getEmailInputValue()

        // Accepted requirement ids are stored before the branch, so both the short-code lookup and
        // the email request see them.
        storeAcceptedRequirementIds()

        // The typed text is a custom code
        if (!emailText.contains("@")) {
            // The result goes to EventPolicyCallback with the raw text, and the early return skips
            // email validation entirely.
            ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(
                    currentUserToken(),
                    AccountUtils.domainOf(emailText),
                    EventPolicyCallback(this, emailText),
                    "ActivationPagePresenter"
            )
            return
        }

        val email = context.getEmailInputValue()
        var isValidEmail = true

        if (email.isBlank()) {
            context.showErrorOnTextInputField(
                    "This field cannot be empty"
            )
            isValidEmail = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            context.showErrorOnTextInputField(
                    translator.translate("account.email.invalid") ?: ""
            )
            isValidEmail = false
        }

        if (isValidEmail) {
            // The button is swapped for a progress bar while the request runs; onSuccess and
            // handleError both swap them back.
            context.hideButton()
            context.showProgressBar()
            ActivationRequest(this).execute(emailText, getPageIndex())
        }
    }

    override fun onEmailTextChanged(emailText: String) {
        updateContinueButton()
    }

    /**
     * The button is recomputed even when no policies were added, because the set of requirements
     * to accept may have changed.
     */
    override fun onLegalRequirementsLoaded() {
        if (getLegalRequirements().isNotEmpty()) {
            context.addPrireRoPolicies(getLegalRequirements())
        }
        updateContinueButton()
    }

    private fun updateContinueButton() {

        // Whitespace-only input such as "   " counts as empty and keeps the button disabled.
        val isValid = context.getEmailInputValue().isNotBlank()

        if (isValid && areAllRequirementsAccepted()) {
            context.enableButton()
        } else {
            context.disableButton()
        }
    }

    /**
     * The error dialog appears only for a back-end exception; the generic failure path passes
     * null. It still logs a failed login with the matching type and restores the button.
     */
    fun handleError(exception: BackEndTask.BackEndException?) {

        if (exception != null) {
            context.showBackEndErrorDialog(exception.errorCode, exception.errorMessage)
        }

        if (isAccountActivation) {
            logLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, exception?.errorCode)
        } else {
            logLogin(ActivationInfo.Type.Standard, LoginProperty.State.Ko, exception?.errorCode)
        }

        context.showButton()
        context.hideProgressBar()
    }

    /**
     * This is set in start; reading it earlier throws UninitializedPropertyAccessException, which
     * ActivationRequest.onSuccess would hit.
     */
    lateinit var activationType: ActivationInfo.ActivationType

    /**
     * This is written in start and read by handleError and onSuccess to choose between the
     * account-login and standard logging and bundle keys.
     */
    var isAccountActivation: Boolean = false

    companion object {

        /**
         * Each call returns a new empty Bundle, so one screen's arguments never leak into
         * another's.
         */
        fun createArgs(): Bundle {
            return Bundle()
        }

        /**
         * Routes non-back-end failures through handleError with no exception, giving logging and a
         * button reset without a dialog.
         */
        fun onRequestFailed(presenter: ActivationPagePresenter) {
            presenter.handleError(null)
        }
    }

    /**
     * Holds the presenter for the whole request and turns the task's success and failure callbacks
     * into screen changes.
     */
    class ActivationRequest internal constructor(private val presenter: ActivationPagePresenter) : EmailActivationTask() {

        override fun onSuccess(activationResponse: DsEmailActivationResponse) {

            if (presenter.isAccountActivation) {

                // In account mode every confirmation text uses the activation type's override or
                // an account_login_screen key. The token and the typed email travel in the bundle.
                val temporaryPinToken = activationResponse.getToken()

                presenter.logLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
                val arguments = createArgs()

                arguments.putString(
                        "title",
                        presenter.translate(presenter.activationType.confirmationTitle ?: "activation.account_login_screen.confirmation_title")
                )

                arguments.putString(
                        "message",
                        presenter.translate(presenter.activationType.confirmationText ?: "activation.account_login_screen.confirmation_text")
                )

                arguments.putString(
                        "user_email",
                        presenter.context.getEmailInputValue()
                )

                arguments.putString(
                        "button_text",
                        presenter.translate(presenter.activationType.confirmationOpenEmailButton ?: "activation.account_login_screen.confirmation_open_email_button")
                )

                arguments.putString(
                        "question_text",
                        presenter.translate(presenter.activationType.confirmationSecondaryText ?: "activation.account_login_screen.confirmation_secondary_text")
                )

                arguments.putString(
                        "resend_text",
                        presenter.translate(presenter.activationType.confirmationSecondaryButtonTitle ?: "activation.account_login_screen.confirmation_secondary_button_title")
                )

                arguments.putBoolean("is_account_activation", true)
                arguments.putString("temporary_pin_token", temporaryPinToken)
                // The success screen always gets an empty form-values map here, since no form was
                // filled on this path.
                arguments.putSerializable("form_values_arg", HashMap<String, Any>())

                presenter.context.showButton()
                presenter.context.hideProgressBar()
                presenter.context.showActivationSuccess(arguments)

            } else {

                presenter.logLogin(ActivationInfo.Type.Standard, LoginProperty.State.Ok, null)

                // In standard mode a non-empty form in the response opens the form screen with the
                // whole response parcelled; an empty form goes to the same confirmation as account
                // mode, with email_login_screen keys and is_account_activation set to false.
                if (activationResponse.getForm().size > 0) {

                    val userEmail = presenter.context.getEmailInputValue()
                    val arguments = createArgs()
                    arguments.putParcelable("email_activation_response_arg", activationResponse)
                    arguments.putSerializable("email_user_arg", userEmail)

                    presenter.context.showButton()
                    presenter.context.hideProgressBar()
                    presenter.context.showActivationForm(arguments)

                } else {

                    val temporaryPinToken = activationResponse.getToken()
                    val arguments = createArgs()

                    arguments.putString(
                            "title",
                            presenter.translate(presenter.activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title")
                    )

                    arguments.putString(
                            "message",
                            presenter.translate(presenter.activationType.confirmationText ?: "activation.email_login_screen.confirmation_text")
                    )


                    arguments.putString(
                            "user_email",
                            presenter.context.getEmailInputValue()
                    )

                    arguments.putString(
                            "button_text",
                            presenter.translate(presenter.activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button")
                    )

                    arguments.putString(
                            "question_text",
                            presenter.translate(presenter.activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text")
                    )

                    arguments.putString(
                            "resend_text",
                            presenter.translate(presenter.activationType.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title")
                    )

                    arguments.putBoolean("is_account_activation", false)
                    arguments.putString("temporary_pin_token", temporaryPinToken)
                    arguments.putSerializable("form_values_arg", HashMap<String, Any>())

                    presenter.context.showButton()
                    presenter.context.hideProgressBar()
                    presenter.context.showActivationSuccess(arguments)
                }
            }
        }

        override fun onError(e: Throwable) {
            // The base handling runs first, then the presenter recovers with no exception to show.
            super.onError(e)
            onRequestFailed(presenter)
        }

        override fun onBackEndError(exception: BackEndTask.BackEndException) {
            super.onBackEndError(exception)
            // The back-end exception is forwarded so the dialog can show its code and message.
            presenter.handleError(exception)
        }
    }

    /**
     * A Runnable that, when run, offers its task to the queue's pending collection and then drains
     * the queue. The no-argument constructor is private, so the public one sets both fields. If
     * either field is later set to null, run throws a NullPointerException.
     */
    class EnqueueTask private constructor() : Runnable {
        var queue: TaskQueue? = null
        var task: Runnable? = null

        constructor(queue: TaskQueue, task: Runnable) : this() {
            this.queue = queue
            this.task = task
        }

        override fun run() {
            val targetQueue = queue!!
            val runnable = task!!
            // When offer refuses the runnable, an IllegalStateException is thrown and drain is not
            // reached.
            if (!targetQueue.pending.offer(runnable)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            targetQueue.drain()
        }
    }
}
