package o

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.Job
import okhttp3.Response

class EmailPinPresenter private constructor(
    private val activationToken: String,
    private val args: Bundle?,
    val view: EmailPinContract.ActivationView,
    dependencies: ActivationDependencies
) : ActivationBasePresenter(view, dependencies), EmailPinContract.ActivationPresenter {

    /**
     * The public constructor always uses the default dependencies.
     */
    constructor(
        activationToken: String,
        args: Bundle?,
        view: EmailPinContract.ActivationView
    ) : this(activationToken, args, view, ActivationServiceLocator.defaultDependencies())

    lateinit var email: String
    lateinit var activationType: ActivationInfo.ActivationType

    private var isAccountActivation = false
    private var isPublicActivation = false
    private var isRecoverPassword = false

    var pinToken: String = ""

    private var formValues: HashMap<String, String> = HashMap()

    // Handles the pin validation result; created once on first use.
    private val pinObserver by lazy {
        Observer<NetworkResult<*>> { networkResult ->
            when (networkResult) {
                is NetworkResult.Success -> {
                    // Assumes a successful result always carries a DsInvitationTokenResponse; any
                    // other payload type throws ClassCastException here.
                    val token = (networkResult.data as DsInvitationTokenResponse).token

                    // Reads the lateinit activationType and email, so loadArguments must have run
                    // before a pin result arrives.
                    trackActivation(activationType.type, LoginProperty.State.Ok, null)

                    ActivationServiceLocator.network().requestEmailLogin(
                        email,
                        token
                    ) { view.showEventListFragment(email) }
                }
                is NetworkResult.Error -> {
                    AppLogger.logException(networkResult.exception)
                    val httpCode = networkResult.httpCode
                    trackActivation(activationType.type, LoginProperty.State.Ko, httpCode)

                    view.apply {
                        showInvalidCodeLayout()
                        clearPinFields(2000L)

                        // Backend error codes returned for pin validation
                        if (httpCode != null) {
                            when (httpCode) {
                                1159 -> displayInvalidCodeText(localize("activation.email_login_screen.expired_pin_code"))
                                1161 -> displayInvalidCodeText(localize("activation.email_login_screen.invalid_pin_code"))
                                1162 -> displayInvalidCodeText(localize("activation.email_login_screen.reached_limit_pin_code"))
                                1163 -> displayInvalidCodeText(localize("activation.email_login_screen.invalid_pin_code_limit"))
                                else -> showBackEndErrorDialog(httpCode, null)
                            }
                        }
                    }
                }
                is NetworkResult.Loading -> AppLogger.debug("validating token...")
            }
        }
    }

    override fun loadArguments() {
        // Throws if the presenter was built with null args, while displayArguments tolerates null.
        val args = this.args!!
        isRecoverPassword = args.getBoolean("is_recover_password", false)
        isAccountActivation = args.getBoolean("is_account_activation")
        isPublicActivation = args.getBoolean("is_public_activation")

        // Order matters: account and recover-password flags are checked before the public flag, so
        // AccountLogin wins when several are set.
        activationType = when {
            isAccountActivation || isRecoverPassword -> activationTypeFor(ActivationInfo.Type.AccountLogin.id)
            isPublicActivation -> activationTypeFor(ActivationInfo.Type.PublicLogin.id)
            else -> activationTypeFor(ActivationInfo.Type.Standard.id)
        }

        email = args.getString("user_email", "")
        pinToken = args.getString("temporary_pin_token", "")

        if (pinToken.isNotEmpty()) {
            view.showPinLayout()
        }

        // formValues stays an empty map when the argument is absent. The cast checks only for
        // HashMap, not the key or value types.
        val serializable = args.getSerializable("form_values_arg")
        if (serializable != null) {
            @Suppress("UNCHECKED_CAST")
            formValues = serializable as HashMap<String, String>
        }
    }

    override fun displayArguments() {
        args?.let {
            view.apply {
                displayTitleText(it.getString("title", ""))

                // Replaces every "{0}" with two newlines and the email, e.g. "Sent to {0}" becomes
                // "Sent to", a blank line, then the email. Needs loadArguments to have set email
                // first.
                val descriptionText = (args!!.getString("message") ?: "")
                    .replace("{0}", "\n\n$email")

                displayDescriptionText(descriptionText)

                // The question text is shown only while no pin token is known.
                if (pinToken.isBlank()) {
                    displayQuestionText(it.getString("question_text", ""))
                }

                hideProgressBar()

                displayOpenEmailText(it.getString("button_text", ""))
                displayResendText(it.getString("resend_text", ""))
            }
        }
    }

    override fun onResendClicked() {
        // Offline returns before touching the resend text or progress bar, so the screen stays
        // unchanged.
        if (ConnectivityChecker.isConnected().not()) {
            view.showNoInternetDialog()
            return
        }

        view.apply {
            hideResendText()
            showProgressBar()
        }

        when {
            // Recover password takes precedence over public activation.
            isRecoverPassword -> resendRecoverPasswordEmail(email, activationToken)
            isPublicActivation -> {
                val activationApi = activationType.endpoint ?: return

                @Suppress("UNCHECKED_CAST")
                object : PublicLoginTask<Response>(activationApi, args!!.getSerializable("public_login_params") as HashMap<String, String>) {
                    override fun onSuccess(networkResult: Response) {
                        view.apply {
                            hideProgressBar()
                            showResendText()
                            showResendDialog()
                        }
                    }

                    override fun onError(t: Throwable) {
                        view.apply {
                            hideProgressBar()
                            showResendText()
                            t.message?.let { showToastMessage(it) }
                        }
                    }
                }.execute()
            }
            else ->
                object : EmailActivationTask<DsEmailActivationResponse>() {
                    override fun onSuccess(networkResult: DsEmailActivationResponse) {
                        val token = networkResult.token
                        // Replaces the token, so the next onPinSubmitted sends the newly issued
                        // one.
                        pinToken = token
                        view.apply {
                            hideProgressBar()
                            showResendText()
                            showResendDialog()
                            // The 120 countdown starts only when the response carried a non-empty
                            // token.
                            if (token.isNotEmpty()) startResendCountDown(args?.getString("resend_text", ""), 120)
                        }
                    }

                    override fun onError(t: Throwable) {
                        val errorMessage = t.message
                        view.apply {
                            hideProgressBar()
                            showResendText()
                        }
                        AppLogger.error(errorMessage)
                    }
                }.execute(email, ActivationBasePresenter.pageIndex())
        }
    }

    override fun onOpenEmailClicked() {
        view.openEmailApp()
    }

    override fun onResetSuccess() {
        view.apply {
            hideProgressBar()
            showResendText()
            showResendDialog()
        }
    }

    override fun onResetFailed() {
        view.apply {
            hideProgressBar()
            showResendText()
            showToastMessage("Error, check your email and try again :(")
        }
    }

    override fun onPinSubmitted(code: CharSequence) {
        // Sends the current pinToken as-is, which is empty if none was passed in or issued by a
        // resend.
        val data = EmailPinRequestData(code.toString(), pinToken, formValues)
        val index = ActivationBasePresenter.pageIndex()

        // Tied to the view's lifecycleOwner, so results are delivered only while that owner is
        // active.
        ActivationApi.service()
            .validateTokenInvitation(data, index)
            .observe(view.lifecycleOwner, pinObserver)
    }

    override fun updateResendText() {
        view.displayResendText(args?.getString("resend_text", ""))
    }

    fun showResendDialog() {
        // Falls back to the default keys when the activation type gives no dialog strings.
        val dialogTitle = localize(
            activationType.emailResendDialogTitle ?: "activation.email_login_screen.dialog_title"
        )

        val dialogMessage = localize(
            activationType.emailResendDialogMessage
                ?: "activation.email_login_screen.dialog_message"
        )

        showDialog(view, dialogTitle, dialogMessage, localize("general.ok"), null)
    }

    /**
     * Ties a coroutine job to a lifecycle and cancels it once the lifecycle is destroyed.
     */
    class LifecycleJobController private constructor() {
        lateinit var lifecycle: Lifecycle
        lateinit var minState: Lifecycle.State
        lateinit var dispatchQueue: LifecycleDispatchQueue
        lateinit var observer: LifecycleEventObserver

        constructor(
            lifecycle: Lifecycle,
            minState: Lifecycle.State,
            dispatchQueue: LifecycleDispatchQueue,
            job: Job
        ) : this() {
            this.lifecycle = lifecycle
            this.minState = minState
            this.dispatchQueue = dispatchQueue
            // Checks the current state rather than the event, so cleanup runs on whatever event is
            // dispatched at destruction. It removes itself so the queue is finished only once.
            observer = LifecycleEventObserver { source, _ ->
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    job.cancel()
                    this.lifecycle.removeObserver(observer)
                    this.dispatchQueue.finish()
                }
            }
            // Already destroyed: cancel the job and release right away
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                job.cancel()
                this.lifecycle.removeObserver(observer)
                this.dispatchQueue.finish()
            } else {
                lifecycle.addObserver(observer)
            }
        }
    }

}
