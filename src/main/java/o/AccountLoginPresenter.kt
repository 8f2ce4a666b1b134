package o

import android.util.Patterns
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

class AccountLoginPresenter private constructor(
    private val source: String,
    val view: LoginContract.View,
    dependency: PresenterDependencies
) : BaseActivationPresenter(view as IdleState.Listener, dependency), LoginContract.Presenter {

    constructor(source: String, view: LoginContract.View) : this(
        source,
        view,
        DefaultDependencies.create()
    )

    private val activationType = ActivationInfo.Type.AccountLogin.id.findActivationType()

    private val checkResultObserver: Observer<Pair<String, NetworkResult>> by lazy {
        // Success and error both hide progress and restore the button. Loading only logs and
        // leaves the progress bar showing.
        Observer { (email, result) ->
            when (result) {
                is NetworkResult.Success -> {
                    // This cast throws if a success carries any other data type.
                    val response = result.data as DsPrireRoAccountExistsResponse
                    val exists = response.exists

                    view.hideProgressBar()
                    view.showButton()
                    if (exists) {
                        view.showExistingAccount(email)
                    } else {
                        view.showNewAccount(email)
                    }
                }
                is NetworkResult.Error -> {
                    Logger.error(result.exception)
                    view.hideProgressBar()
                    view.showButton()
                }
                is NetworkResult.Loading -> Logger.info("checking account exists...")
            }
        }
    }

    override fun onViewCreated() {

        if (activationType.requireLegalConsent) {
            fetchLegalRequirements()

            if (legalRequirements.isNotEmpty()) {
                view.addPrireRoPolicies(legalRequirements)
            }
        }

        view.apply {
            hideProgressBar()
            showButton()
            // The button starts disabled. updateContinueButton enables it once the input
            // qualifies.
            disableButton()

            displayEmailInputHint(
                (activationType.emailPlaceholder
                    ?: "activation.account_login_screen.email_placeholder").translate()
            )

            displayButtonText("general.continue".translate())

            activationType.noticesHtml?.let {
                if (it.isNotEmpty()) {
                    showNoticesHtml(localizer.formatNotices(it, activationInfo.i18n))
                }
            }
        }
    }

    override fun onEmailChanged() {
        updateContinueButton()
    }

    override fun onContinueClicked() {

        val email = view.emailInputValue

        // When offline, the email is not validated and only the dialog is shown.
        if (ConnectivityChecker.isConnected()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // Falls back to an empty message when the key has no localization.
                view.showErrorOnEmailInputField(localizer.localize("account.email.invalid") ?: "")
            } else {

                view.apply {
                    hideButton()
                    showProgressBar()
                }

                // The request is sent only after the email passes the pattern check.
                val version = requestLocale()
                val checkResult = AccountRepository.service()
                    .checkExists(email, source, version)
                val toPair: (NetworkResult) -> Pair<String, NetworkResult> = EmailResultPairMapper(email)
                val mapper = ValueMapper<NetworkResult, Pair<String, NetworkResult>> { result -> toPair(result) }

                val mediator = ResultMediator<NetworkResult, Pair<String, NetworkResult>>()
                // Each result is mapped to an email-result pair before it reaches
                // checkResultObserver.
                mediator.addSource(checkResult, MappedSourceObserver(mediator, mapper))
                // Delivery is tied to the view's lifecycle owner.
                mediator.observe(view.getLifecycleOwner(), checkResultObserver)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Restores the same view state as an error result.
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
     * Enables the continue button only when an email is entered and,
     * if legal consent is required, all requirements are accepted.
     */
    private fun updateContinueButton() {
        // Example: whitespace-only input disables the button. Any visible text enables it unless
        // consent is required and not fully accepted.
        if (view.emailInputValue.isNotBlank() &&
            (if (activationType.requireLegalConsent) areAllRequirementsAccepted() else true)
        )
            view.enableButton()
        else
            view.disableButton()
    }
}
