/*
 * Runs the two steps of account login. The first presenter checks the entered email's format and
 * asks the account data model whether that account exists, then tells the view which path to show.
 * The second presenter signs in with that email and a password, exchanges the returned token for
 * an invitation on the IO dispatcher, and opens the event list. Each request's LiveData is
 * observed on the view's lifecycle owner by a lazily built observer, which restores the button and
 * hides the progress bar when a result arrives.
 */
package o

import android.util.Patterns
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.AccountLoginContract.AccountLoginView
import o.AccountLoginContract.LoginActions

/** The account login's email step: an existing account goes on to the password step (AccountLoginPasswordPresenter). */
class AccountLoginPresenter private constructor(
    private val source: String,
    override val view: LoginContract.View,
    dependency: SessionProvider
) : BaseActivationPresenter(view, dependency), LoginContract.Presenter {

    /**
     * Public entry point; the session provider comes from ServiceLocator rather than from the
     * caller.
     */
    constructor(source: String, view: LoginContract.View) : this(
        source,
        view,
        ServiceLocator.createSessionProvider()
    )

    /**
     * Settings of the account login activation type, looked up once per presenter and read for
     * legal consent, placeholders and notices.
     */
    private val activationType = activationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Built lazily, so every check started in onContinueClicked shares one observer; it receives
     * the checked email paired with the result, so the view is told which address the answer
     * belongs to.
     */
    private val checkResultObserver: Observer<Pair<String, NetworkResult<*>>> by lazy {
        Observer { (email, result) ->
            when (result) {
                is NetworkResult.Success -> {
                    // Assumes a successful check always carries a DsPrireRoAccountExistsResponse;
                    // any other payload throws ClassCastException here.
                    val response = result.data as DsPrireRoAccountExistsResponse
                    val exists = response.exists

                    // Both outcomes first restore the button that onContinueClicked hid.
                    view.hideProgressBar()
                    view.showButton()
                    if (exists) {
                        view.showExistingAccount(email)
                    } else {
                        view.showNewAccount(email)
                    }
                }
                is NetworkResult.Error -> {
                    // A failed check only logs and restores the button, with no message in the
                    // view, so the user can press continue again.
                    ActivationLog.logError(result.exception)
                    view.hideProgressBar()
                    view.showButton()
                }
                is NetworkResult.Loading -> ActivationLog.logInfo("checking account exists...")
            }
        }
    }

    override fun onViewCreated() {

        // Requirements are loaded only when consent is needed; without them the button depends on
        // the email alone.
        if (activationType.requireLegalConsent) {
            // The brand's requirements show as policies once downloaded (onLegalRequirementsLoaded).
            loadLegalRequirements()
        }

        view.apply {
            hideProgressBar()
            showButton()
            // Starts disabled because the field is empty until onEmailChanged or onEmailEntered
            // re-evaluates it.
            disableButton()

            // The type's own placeholder key wins; the shared default key is used only when it is
            // null.
            displayEmailInputHint(
                translate(activationType.emailPlaceholder
                    ?: "activation.account_login_screen.email_placeholder")
            )

            displayButtonText(translate("general.continue"))

            // Notices show only when the HTML is present and non-empty, looked up against the
            // activation info's i18n data.
            activationType.noticesHtml?.let {
                if (it.isNotEmpty()) {
                    showNoticesHtml(translator.lookupIn(it, activationInfo.i18n))
                }
            }
        }
    }

    override fun onEmailChanged() {
        updateContinueButton()
    }

    override fun onContinueClicked() {

        val email = view.getEmailInputValue()

        // Connectivity is checked before the format, so an offline user sees the no-internet
        // dialog even for a malformed address.
        if (isOnline()) {
            // Uses Android's built-in email pattern; a mismatch only marks the field and sends no
            // request.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                view.showErrorOnEmailInputField(translator.lookup("account.email.invalid"))
            } else {

                // These stay in place until the result observer or onCheckCancelled restores the
                // controls.
                view.apply {
                    hideButton()
                    showProgressBar()
                }

                val version = currentUserToken()
                val checkResult = DataModels.accountDataModel()
                    .checkExists(email, source, version)
                // Every emitted result is paired with the email captured now, so the observer
                // never has to read the field again.
                val toPair: (NetworkResult<*>) -> Pair<String, NetworkResult<*>> = EmailResultPairMapper(email)
                val mapper = Function<NetworkResult<*>, Pair<String, NetworkResult<*>>> { result -> toPair(result) }

                // The mediator forwards each emission of checkResult, mapped to an (email, result)
                // pair, to the shared observer; binding it to the view's lifecycle stops delivery
                // once that lifecycle is destroyed.
                val mediator = MediatorLiveData<Pair<String, NetworkResult<*>>>()
                mediator.addSource(checkResult) { mediator.value = mapper.apply(it) }
                mediator.observe(view.getLifecycleOwner(), checkResultObserver)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Undoes the loading state set in onContinueClicked.
     */
    override fun onCheckCancelled() {
        view.apply {
            hideProgressBar()
            showButton()
        }
    }

    override fun onEmailEntered(email: String) {
        updateContinueButton()
    }

    /**
     * Adds policies only if any exist, then re-evaluates the button, since unaccepted requirements
     * may now block it.
     */
    override fun onLegalRequirementsLoaded() {
        if (getLegalRequirements().isNotEmpty()) {
            view.addPrireRoPolicies(getLegalRequirements())
        }
        updateContinueButton()
    }

    /**
     * Enables the continue button only when an email is entered and,
     * if legal consent is required, all requirements are accepted.
     */
    private fun updateContinueButton() {
        if (view.getEmailInputValue().isNotBlank() &&
            (if (activationType.requireLegalConsent) areAllRequirementsAccepted() else true)
        )
            view.enableButton()
        else
            view.disableButton()
    }
}

/** The account login's password step: signs in with the email of the first step. */
class AccountLoginPasswordPresenter private constructor(
    private val clientId: String,
    private val email: String,
    override val view: AccountLoginView,
    reservedProperties: SessionProvider,
) : BaseActivationPresenter(view, reservedProperties), LoginActions {

    /**
     * Like the email step, takes its session provider from ServiceLocator.
     */
    constructor(clientId: String, email: String, view: AccountLoginView) :
        this(clientId, email, view, ServiceLocator.createSessionProvider())

    private val activationType = activationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Shared by every sign-in request; a Success whose response carries a non-empty error still
     * counts as a failed login.
     */
    private val loginObserver: Observer<NetworkResult<DsInvitationTokenResponse>> by lazy {
        Observer { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val response = result.data
                    if (response.error.isNullOrEmpty()) {
                        val token = response.token
                        // Ok is logged before the invitation lookup, and a later lookup failure
                        // logs no Ko.
                        logLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
                        // Exchange the token for an invitation, then open the event list for its account
                        view.getLifecycleOwner().lifecycleScope.launch(LoginExceptionHandler(CoroutineExceptionHandler)) {
                            // Runs in the view's lifecycleScope, so the lookup is cancelled when
                            // that lifecycle is destroyed; thrown errors go to the
                            // LoginExceptionHandler.
                            val dependencies = ServiceLocator.eventRepository()
                            // Runs AccountLookupFunction on the IO dispatcher and
                            // suspends until it yields a result.
                            val invitationResult = withContext(
                                Dispatchers.IO,
                            ) { AccountLookupFunction(token ?: "", dependencies).invoke() }
                            // Only a Success moves on. The event list is opened from the callback
                            // given to requestEmailLogin.
                            if (invitationResult is NetworkResult.Success) {
                                // The success payload is deserialized into an InvitationResponse
                                // with the shared object mapper; a payload that does not fit
                                // throws inside the coroutine.
                                val invitation = ObjectMapperFactory.getObjectMapper().readValue(invitationResult.data, InvitationResponse::class.java)
                                dependencies.requestEmailLogin(invitation.account, token) {
                                    view.showEventListFragment(invitation.account)
                                }
                            } else {
                                // Unlike onLoginFailed, a failed lookup puts no error on the
                                // password field; it only restores the controls.
                                view.hideProgressBar()
                                view.showButton()
                                view.showForgotPasswordText()
                            }
                        }
                    } else {
                        onLoginFailed()
                    }
                }
                is NetworkResult.Error -> {
                    // The error is reported, then the same wrong-password UI as a rejected sign-in
                    // is shown.
                    ErrorReporter.report(result.exception)
                    onLoginFailed()
                }
                is NetworkResult.Loading -> ActivationLog.logInfo("account sing in...")
            }
        }
    }

    /**
     * The button stays disabled until onPasswordChanged sees a non-blank password; each label uses
     * the type's override key or else a default key.
     */
    override fun setupLabels() {
        view.disableButton()
        view.hideProgressBar()
        view.displayPasswordInputHint(
            translate(
                activationType.passwordPlaceholder
                    ?: "activation.account_login_screen.password_placeholder",
            ),
        )
        view.displayButtonText(
            translate(
                activationType.loginButtonTitle
                    ?: "activation.account_login_screen.login_button_title",
            ),
        )
        view.displayForgotPasswordText(
            translate(
                activationType.forgottenPasswordLabel
                    ?: "activation.account_login_screen.forgotten_password_label",
            ),
        )
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        if (isOnline()) {
            view.hideButton()
            view.hideForgotPasswordText()
            view.showProgressBar()
            // Each click starts a new sign-in LiveData, watched by the shared loginObserver.
            DataModels.accountDataModel().signIn(email, view.getPasswordInputValue(), currentUserToken(), clientId).observe(view.getLifecycleOwner(), loginObserver)
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Handles both a response carrying an error and a network error: logs Ko, restores the
     * controls hidden in onLoginClicked and shows the wrong-password message.
     */
    fun onLoginFailed() {
        logLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        view.hideProgressBar()
        view.showButton()
        view.showForgotPasswordText()
        view.showErrorOnPasswordInputField(
            translate(
                activationType.accountLoginWrongPassword
                    ?: "activation.account_login_screen.wrong_password",
            ),
        )
    }

    override fun onPasswordChanged() {
        // A password of only spaces counts as blank and keeps the button disabled.
        if (view.getPasswordInputValue().isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
