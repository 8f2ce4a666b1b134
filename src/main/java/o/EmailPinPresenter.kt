/*
 * Drives a screen where the user types a pin sent by email. start reads the launch bundle into
 * flags, email, pin token and form values, and onViewCreated fills the screen text from the same
 * bundle. onResendClicked picks one of three request paths from those flags. onCodeEntered sends
 * the code with pinToken and formValues for validation, and pinObserver then either requests an
 * email login and opens the event list or shows an error. start must run before the other
 * handlers, since email and activationType are lateinit and several handlers read them.
 */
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
import common.ActivationEmailSuccessContract
import kotlinx.coroutines.Job
import okhttp3.Response

/**
 * The primary constructor takes an explicit SessionProvider, and the public secondary constructor
 * supplies one from ServiceLocator.
 */
class EmailPinPresenter private constructor(
    private val activationToken: String,
    private val args: Bundle?,
    override val view: ByteArrayExtKt.PinScreen,
    dependencies: SessionProvider
) : BaseActivationPresenter(view, dependencies), ActivationEmailSuccessContract.Presenter {

    constructor(
        activationToken: String,
        args: Bundle?,
        view: ByteArrayExtKt.PinScreen
    ) : this(activationToken, args, view, ServiceLocator.createSessionProvider())

    /**
     * These are assigned only in start, so reading them earlier (in onViewCreated, pinObserver or
     * onResendClicked) throws UninitializedPropertyAccessException.
     */
    lateinit var email: String
    lateinit var activationType: ActivationInfo.ActivationType

    private var isAccountActivation = false
    private var isPublicActivation = false
    private var isRecoverPassword = false

    /**
     * Starts empty, is set from the bundle in start, and is replaced by each successful
     * EmailActivationTask. onCodeEntered sends the current value with every code.
     */
    var pinToken: String = ""

    /**
     * Stays an empty map unless the bundle carries "form_values_arg". It is then sent unchanged
     * with every pin request.
     */
    private var formValues: HashMap<String, String> = HashMap()

    // Handles the pin validation result; created once on first use.
    private val pinObserver by lazy {
        // The lazy delegate keeps one observer instance, so every LiveData that onCodeEntered
        // observes reports to the same handler.
        Observer<NetworkResult<*>> { networkResult ->
            when (networkResult) {
                is NetworkResult.Success -> {
                    // This assumes the success payload is a DsInvitationTokenResponse, and any
                    // other type throws ClassCastException here.
                    val token = (networkResult.data as DsInvitationTokenResponse).token

                    logPinActivation(ActivationInfo.Type.fromId(activationType.type), LoginProperty.State.Ok, null)

                    ServiceLocator.network().requestEmailLogin(
                        email,
                        token
                    ) { view.showEventListFragment(email) }
                }
                is NetworkResult.Error -> {
                    ErrorLogger.logError(networkResult.exception)
                    val httpCode = networkResult.httpCode
                    // httpCode may be null, and it is logged as it is.
                    logPinActivation(ActivationInfo.Type.fromId(activationType.type), LoginProperty.State.Ko, httpCode)

                    view.apply {
                        showInvalidCodeLayout()
                        clearPinFields(2000L)

                        // Backend error codes returned for pin validation
                        if (httpCode != null) {
                            // Four codes map to translated inline messages, and any other non-null
                            // code opens the back-end error dialog. A null code leaves only the
                            // invalid-code layout and the cleared fields.
                            when (httpCode) {
                                1159 -> displayInvalidCodeText(translate("activation.email_login_screen.expired_pin_code"))
                                1161 -> displayInvalidCodeText(translate("activation.email_login_screen.invalid_pin_code"))
                                1162 -> displayInvalidCodeText(translate("activation.email_login_screen.reached_limit_pin_code"))
                                1163 -> displayInvalidCodeText(translate("activation.email_login_screen.invalid_pin_code_limit"))
                                else -> showBackEndErrorDialog(httpCode, null)
                            }
                        }
                    }
                }
                is NetworkResult.Loading -> ActivationLog.logDebug("validating token...")
            }
        }
    }

    override fun start() {
        // start needs a non-null bundle, and a null one throws NullPointerException here.
        val args = this.args!!
        isRecoverPassword = args.getBoolean("is_recover_password", false)
        isAccountActivation = args.getBoolean("is_account_activation")
        isPublicActivation = args.getBoolean("is_public_activation")

        // Account and recover are checked first. If both is_account_activation and
        // is_public_activation are true, the type is AccountLogin.
        activationType = when {
            isAccountActivation || isRecoverPassword -> activationType(ActivationInfo.Type.AccountLogin.id)
            isPublicActivation -> activationType(ActivationInfo.Type.PublicLogin.id)
            else -> activationType(ActivationInfo.Type.Standard.id)
        }

        email = args.getString("user_email", "")
        pinToken = args.getString("temporary_pin_token", "")

        // A non-empty token means a pin was already issued, so the pin layout is shown at once.
        if (pinToken.isNotEmpty()) {
            view.showPinLayout()
        }

        // The cast is unchecked, so a map with other key or value types is not caught here.
        val serializable = args.getSerializable("form_values_arg")
        if (serializable != null) {
            @Suppress("UNCHECKED_CAST")
            formValues = serializable as HashMap<String, String>
        }
    }

    override fun onViewCreated() {
        args?.let {
            view.apply {
                displayTitleText(it.getString("title", ""))

                // "{0}" becomes two line breaks followed by the email. "Sent to {0}" turns into
                // "Sent to", a blank line, then the email. A missing message gives an empty
                // description.
                val descriptionText = (args!!.getString("message") ?: "")
                    .replace("{0}", "\n\n$email")

                displayDescriptionText(descriptionText)

                // The question shows only before any pin token exists.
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
        // The offline check comes first, so the resend text and progress bar stay unchanged when
        // there is no connection.
        if (isOnline().not()) {
            view.showNoInternetDialog()
            return
        }

        view.apply {
            hideResendText()
            showProgressBar()
        }

        when {
            // onResetSuccess and onResetFailed below restore the resend text and progress bar for
            // this path, as the other branches do.
            isRecoverPassword -> resetPassword(email, activationToken)
            isPublicActivation -> {
                // With no endpoint, the UI is restored and no request is sent.
                val activationApi = activationType.endpoint ?: run {
                    view.apply {
                        hideProgressBar()
                        showResendText()
                    }
                    return
                }

                @Suppress("UNCHECKED_CAST")
                object : PublicLoginTask<Response>(activationApi, args!!.getSerializable("public_login_params") as HashMap<String, String>) {
                    override fun onSuccess(networkResult: Response) {
                        // The body is not read, so the response is closed to release it.
                        networkResult.close()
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
                object : EmailActivationTask() {
                    override fun onSuccess(networkResult: DsEmailActivationResponse) {
                        val token = networkResult.token
                        // The new token replaces pinToken, so the next entered code is validated
                        // against it.
                        pinToken = token
                        view.apply {
                            hideProgressBar()
                            showResendText()
                            showResendDialog()
                            // The countdown starts only when the server returned a non-empty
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
                        // The error message is only logged, and the user sees the resend text
                        // again.
                        ErrorLogger.log(errorMessage)
                    }
                }.execute(email, BaseActivationPresenter.getPageIndex())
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

    override fun onCodeEntered(code: CharSequence) {
        val data = EmailPinRequestData(code.toString(), pinToken, formValues)
        val index = BaseActivationPresenter.getPageIndex()

        // Each code gets a fresh LiveData from validateTokenInvitation, observed with the shared
        // pinObserver under the view's lifecycle owner.
        DataModels.accountDataModel()
            .validateTokenInvitation(data, index)
            .observe(view.getLifecycleOwner(), pinObserver)
    }

    override fun onResendCountDownFinished() {
        // Once the countdown ends, the original resend text from the bundle is put back.
        view.displayResendText(args?.getString("resend_text", ""))
    }

    fun showResendDialog() {
        // The type's own title and message keys are used when set, and the generic email-login
        // keys otherwise.
        val dialogTitle = translate(
            activationType.emailResendDialogTitle ?: "activation.email_login_screen.dialog_title"
        )

        val dialogMessage = translate(
            activationType.emailResendDialogMessage
                ?: "activation.email_login_screen.dialog_message"
        )

        showDialog(view, dialogTitle, dialogMessage, translate("general.ok"), null)
    }

    /**
     * Binds a coroutine Job to a Lifecycle. When the lifecycle is destroyed, it cancels the job,
     * unregisters its own observer and calls finish on the dispatch queue.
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
            // The observer runs on every lifecycle event but acts only once the state is
            // DESTROYED.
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
                // Otherwise it registers, and cleanup then happens on the destroy event.
                lifecycle.addObserver(observer)
            }
        }
    }

}
