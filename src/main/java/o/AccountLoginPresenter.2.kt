package o

import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.AccountLoginContract.AccountLoginView
import o.AccountLoginContract.LoginActions

class AccountLoginPresenter private constructor(
    private val clientId: String,
    private val email: String,
    val view: AccountLoginView,
    reservedProperties: ReservedProperties,
) : BasePresenter(view, reservedProperties), LoginActions {

    constructor(clientId: String, email: String, view: AccountLoginView) :
        this(clientId, email, view, AttributeHelper.defaultReservedProperties())

    private val activationType = getActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Lazy, so every login click attaches this same observer instance to the new sign-in LiveData,
     * bound to the view's lifecycle.
     */
    private val loginObserver: Observer<NetworkResult<DsInvitationTokenResponse>> by lazy {
        Observer { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val response = result.data
                    // A Success whose response carries a non-empty error still counts as a failed
                    // login, just like a network Error.
                    if (response.error.isNullOrEmpty()) {
                        val token = response.token
                        // Ok is recorded before the invitation lookup, so it is tracked even when
                        // that lookup does not succeed.
                        trackEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
                        // Exchange the token for an invitation, then open the event list for its account
                        scopeFor(view.lifecycleOwner).launch(LoginExceptionHandler(CoroutineExceptionHandler)) {
                            val dependencies = AttributeHelper.dependencies()
                            // Runs AccountLookupFunction on the dependencies' dispatcher and
                            // suspends until it yields a result.
                            val invitationResult = withContext(
                                dependencies.dispatcher,
                                AccountLookupFunction(null, token, dependencies),
                            )
                            // Only a Success moves on. The event list is opened from the callback
                            // given to registerAccount.
                            if (invitationResult is NetworkResult.Success) {
                                val invitation = invitationResult.data
                                AttributeHelper.resourceAttributesProvider().registerAccount(invitation.account, token) {
                                    view.showEventListFragment(invitation.account)
                                }
                            }
                        }
                    } else {
                        onLoginFailed()
                    }
                }
                is NetworkResult.Error -> {
                    result.exception.report()
                    onLoginFailed()
                }
                is NetworkResult.Loading -> "account sing in...".info()
            }
        }
    }

    /**
     * The button starts disabled until onPasswordChanged sees non-blank input. Each label falls
     * back to a fixed localization key when activationType has none.
     */
    override fun setupLabels() {
        view.disableButton()
        view.hideProgressBar()
        view.displayPasswordInputHint(
            localized(
                activationType.passwordPlaceholder
                    ?: "activation.account_login_screen.password_placeholder",
            ),
        )
        view.displayButtonText(
            localized(
                activationType.loginButtonTitle
                    ?: "activation.account_login_screen.login_button_title",
            ),
        )
        view.displayForgotPasswordText(
            localized(
                activationType.forgottenPasswordLabel
                    ?: "activation.account_login_screen.forgotten_password_label",
            ),
        )
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        // Without a network, no request is sent and the controls keep their current state.
        if (NetworkUtils.isNetworkAvailable()) {
            // The button and forgot-password text stay hidden until onLoginFailed restores them.
            view.hideButton()
            view.hideForgotPasswordText()
            view.showProgressBar()
            AuthApi.service().signIn(email, view.passwordInputValue, deviceInfo(), clientId).observe(view.lifecycleOwner, loginObserver)
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Undoes what onLoginClicked hid, records a Ko event, and shows the wrong-password message.
     */
    fun onLoginFailed() {
        trackEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        view.hideProgressBar()
        view.showButton()
        view.showForgotPasswordText()
        view.showErrorOnPasswordInputField(
            localized(
                activationType.accountLoginWrongPassword
                    ?: "activation.account_login_screen.wrong_password",
            ),
        )
    }

    override fun onPasswordChanged() {
        // A whitespace-only password keeps the button disabled.
        if (view.passwordInputValue.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
