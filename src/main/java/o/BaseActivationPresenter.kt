/*
 * Drives the activation screens: it loads the activation info, the brand's legal requirements,
 * password strength checks, password resets and public-app activation, and passes each result to
 * overridable hooks that subclasses fill in. Each request returns LiveData that is observed with
 * the view's lifecycle owner by one lazily built handler per kind of request. Each handler logs
 * loading, casts the success data and calls the matching hook. The loaded activation info, the
 * current page index and the legal requirement list live in the companion object, so every
 * presenter instance shares them. translate with a non-null key and hasPublicAppUrl read the
 * lateinit activationInfo, so they need a successful load first; activationType checks this
 * itself.
 */
package o

import android.content.DialogInterface
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.AnalyticsTracker
import core.AppConfig
import com.prirero.android.R
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.events.PinActivationEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.util.Locale
import kotlinx.coroutines.launch

open class BaseActivationPresenter : ActivationContract.ActivationPresenter {

    companion object {
        /**
         * Set by activationHandler on a successful load; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var activationInfo: ActivationInfo
        /**
         * Index into activationInfo.pages of the page opened last, written by openPage and read by
         * activationType.
         */
        private var pageIndex: Int = 0
        private var legalRequirementList: ArrayList<LegalRequirement> = arrayListOf()

        fun getLegalRequirements(): ArrayList<LegalRequirement> {
            return legalRequirementList
        }

        fun getPageIndex(): Int {
            return pageIndex
        }

        /**
         * Keeps the given list itself rather than a copy, so flips made through
         * updateLegalRequirement also show in the caller's list.
         */
        fun setLegalRequirements(requirements: ArrayList<LegalRequirement>) {
            legalRequirementList = requirements
        }

        /**
         * Clears every acceptance flag in place on the shared requirement objects.
         */
        fun resetAcceptances() {
            for (req in legalRequirementList)
                req.isAccepted = false

        }

        /**
         * Returns true for an empty list, which is the list stored when the requirements are
         * missing.
         */
        fun areAllRequirementsAccepted(): Boolean = legalRequirementList.all { requirement -> requirement.isAccepted }

        /**
         * Collects the ids of accepted requirements, with duplicates merged by the set, has the
         * legal requirements manager store them, and returns that same set; e.g. A accepted and B
         * not gives {A}.
         */
        fun storeAcceptedRequirementIds(): Set<String> {
            val acceptedLegalRequirements = legalRequirementList.filter { requirement -> requirement.isAccepted }.map { it.id }.toSet()
            ServiceLocator.legalRequirementsManager().storeAppLegalRequirementsAcceptedIds(acceptedLegalRequirements)
            return acceptedLegalRequirements
        }

        fun isOnline(): Boolean = NetworkMonitor.isOnline()

        /**
         * True only for a public, non-universal app that has a public-app URL.
         */
        fun hasPublicAppUrl(): Boolean {
            return !activationInfo.universalAppMode &&
                    activationInfo.publicApp &&
                    activationInfo.publicAppUrl != null
        }

        /**
         * Returns the loaded page at pageIndex only when the info is loaded, the index is in range
         * and that page's type equals type; any other case gives a fresh default ActivationType,
         * e.g. pages [Standard] with pageIndex 1 gives the default.
         */
        fun activationType(type: String): ActivationInfo.ActivationType {

            if (::activationInfo.isInitialized) {
                if (activationInfo.pages.size > pageIndex) {
                    if (activationInfo.pages[pageIndex].type == type) {
                        return activationInfo.pages[pageIndex]
                    }
                }
            }
            return ActivationInfo.ActivationType()
        }
    }

    /**
     * Subclasses may override view; every view call after construction goes through it, not
     * through screen.
     */
    open val view: ActivationContract.ActivationView get() = screen
    private val screen: ActivationContract.ActivationView
    val translator = ServiceLocator.translator()
    private val themeHelper = ThemeHelper.create()
    protected var enabled: Boolean = true
    /**
     * Strength scores keyed by the password text, filled by passwordCheckHandler and read by
     * checkPasswordStrength.
     */
    private val passwordScores: HashMap<String, Int> = HashMap()
    /**
     * Fallback button colour handed to themeHelper.getColor when the theme's colour text is used.
     */
    private val defaultColor = "#FFFB4F15"

    protected val sessionProvider: SessionProvider

    /** A typed event code in the servers' form (no spaces, upper case). */
    protected val shortCodeParser = ShortCodeParser

    /**
     * Uses a session provider from ServiceLocator; the second constructor lets a caller pass one
     * in.
     */
    constructor(view: ActivationContract.ActivationView) : this(view, ServiceLocator.createSessionProvider())

    constructor(view: ActivationContract.ActivationView, sessionProvider: SessionProvider) {
        this.screen = view
        view.attachPresenter(this)
        this.sessionProvider = sessionProvider

    }

    override fun onLoaded() {}

    /**
     * Empties the score cache, so the next checkPasswordStrength for any password asks the server
     * again.
     */
    final override fun clearPasswordScores() {
        passwordScores.clear()
    }

    /**
     * Reads the button background and title font colours from the theme and passes them to
     * applyColors, with defaultColor and white given to themeHelper.getColor as fallbacks.
     */
    override fun applyTheme() {
        val theme = themeHelper.theme
        // "activation_screens" is optional; without it the events list navigation bar colours are used
        if (theme.activationScreens == null) {
            val nav = theme.getNav("eventslist_nav")
            val buttonColor = nav
                    .path("navigation_bar")
                    .path("background_color")
                    .asText()
            val color = themeHelper.getColor(buttonColor, Color.parseColor(defaultColor))
            val fontColor = nav
                    .path("navigation_bar")
                    .path("title")
                    .path("font_color")
                    .asText()
            val fColor = themeHelper.getColor(fontColor, Color.WHITE)
            applyColors(color, fColor)
        } else {
            // With activation_screens present, its button node supplies the same two colours.
            val activationScreens = theme.activationScreens
            val buttonColor = activationScreens
                    .path("button")
                    .path("background_color")
                    .asText()
            val color = themeHelper.getColor(buttonColor, Color.parseColor(defaultColor))
            val fontColor = activationScreens
                    .path("button")
                    .path("title")
                    .path("font_color")
                    .asText()
            val fColor = themeHelper.getColor(fontColor, Color.WHITE)
            applyColors(color, fColor)
        }
    }

    open fun applyColors(color: Int, fontColor: Int) {
        view.setButtonColor(color)
        view.setButtonFontColor(fontColor)
    }

    /**
     * Picks the online or offline data model call from the current connectivity and feeds the
     * result to activationHandler while the view's lifecycle owner is active.
     */
    fun loadActivationInfo() {
        val dataModel = DataModels.activationDataModel()
        val dataData = when (isOnline()) {
            true -> dataModel.loadActivationInfoOnline()
            false -> dataModel.loadActivationInfoOffline()
        }
        dataData.observe(view.getLifecycleOwner(), activationHandler)
    }

    private val activationHandler: Observer<NetworkResult<*>> by lazy {
        Observer<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Loading -> ActivationLog.logInfo("loading activation...")
                is NetworkResult.Success -> {
                    // Stored in the shared companion field before anything below, because
                    // translate reads its i18n texts.
                    activationInfo = it.data as ActivationInfo

                    // Connectivity is checked again: info loaded offline leads to the failure
                    // texts with the button shown and enabled instead of onActivationLoaded.
                    if(isOnline())
                        onActivationLoaded()
                    else {
                        ActivationLog.logWarning("No Internet connection")
                        view.hideProgressBar()
                        view.showButton()
                        view.enableButton()
                        view.displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
                        view.displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
                        view.displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
                    }
                }
                is NetworkResult.Error -> {
                    ActivationLog.logError(it.exception)
                    val message: String? = it.exception.message
                    // The error hook runs before the failure hook and gets the exception message,
                    // which may be null.
                    onActivationError(message)
                    onActivationFailed()
                }
            }
        }
    }

    open fun onActivationLoaded() {
    }

    open fun onActivationFailed() {
    }

    /** True after loading the activation info failed: Continue then starts loading it again. */
    private var activationFailed = false

    /**
     * Records whether loading failed, which is what shouldStartActivation then reports.
     */
    fun setActivationState(failed: Boolean) {
        activationFailed = failed
    }

    fun shouldStartActivation(): Boolean = activationFailed

    /**
     * Runs loadActivationInfo again from the start.
     */
    fun startActivation() = loadActivationInfo()

    /** A public app (see hasPublicAppUrl) continues by activating through its public-app URL. */
    fun shouldResumeActivation(): Boolean = hasPublicAppUrl()

    fun resumeActivation() = activatePublicApp()

    /**
     * The default readiness step only applies the theme; an override keeps that only by calling
     * super.
     */
    open fun onViewReady() = applyTheme()

    open fun onActivationError(message: String?) {
    }

    /** The request the screen waits for is not sent: the button comes back. */
    open fun onActivationCancelled() {
        view.hideProgressBar()
        view.showButton()
    }

    open fun onRequestFinished() {
    }

    /**
     * Answers activatePublicApp: the success data is the event code to open, logged as an Ok
     * public-app login; an error is logged as Ko and goes to onActivationError, without
     * onRequestFinished.
     */
    private val loginHandler: Observer<NetworkResult<*>> by lazy {
        Observer<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Loading -> ActivationLog.logInfo("loading activation code...")
                is NetworkResult.Success -> {
                    logLogin(ActivationInfo.Type.PublicApp, LoginProperty.State.Ok, null)
                    openEvent(it.data as String)
                    onRequestFinished()
                }
                is NetworkResult.Error -> {
                    ActivationLog.logError(it.exception)
                    logLogin(ActivationInfo.Type.PublicApp, LoginProperty.State.Ko, null)
                    onActivationError(it.exception.message)
                }
            }
        }
    }

    /**
     * Requests public-app activation and routes the answer to loginHandler.
     */
    fun activatePublicApp() {
        DataModels
                .activationDataModel()
                .activateViaPublicApp()
                .observe(view.getLifecycleOwner(), loginHandler)
    }

    override fun onEventCode(eventCode: String) {
        openEvent(eventCode)
    }

    fun openEvent(eventCode: String) {
        // Runs as a coroutine on ServiceLocator.scope, so the repository check can suspend.
        ServiceLocator.scope.launch {
            // Locale.ENGLISH keeps the upper-casing the same whatever the device locale is.
            val activated = ServiceLocator.eventRepository().hasActCode(eventCode.uppercase(Locale.ENGLISH))
            val params = SyncParams.openedFromEventList(false).isAnInvitation(false)
            val args = SyncFragment.createDirections(
                    eventCode,
                    params,
                    null
            )

            // A code not yet activated opens the sync screen directly; an activated one asks first
            // through a dialog that carries the code.
            if (!activated) {
                view.showFragment(args.actionId, args.arguments, false, true)
            } else {

                val title = translator.translate("instantiation.already_activated")
                val desc = translator.translate("instantiation.reopen_activated_event")
                val okButton = translator.translate("general.ok")
                val cancelButton = translator.translate("general.cancel")
                view.showDialog(title, desc, okButton, cancelButton, eventCode)
            }
        }
    }

    /**
     * Builds a login event with the current token and dispatches it only when the tracker finds it
     * valid and do-not-track is off; logPinActivation below does the same with a PIN activation
     * event.
     */
    final override fun logLogin(type: ActivationInfo.Type, state: LoginProperty.State, reason: Int?) {
        val writer = AnalyticsTracker.getInstance()
        val userToken = currentUserToken()
        val event = LoginEvent(
                type,
                userToken,
                state,
                reason
        )
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            writer.dispatch(event)
        }
    }
    final override fun logPinActivation(type: ActivationInfo.Type, state: LoginProperty.State, reason: Int?) {
        val writer = AnalyticsTracker.getInstance()
        val userToken = currentUserToken()
        val event = PinActivationEvent(
                type,
                userToken,
                state,
                reason
        )
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            writer.dispatch(event)
        }
    }

    /**
     * Fetches the requirements for the current token: success stores the list and missing stores
     * an empty one, while failure leaves the previous list in place; each case then calls its own
     * hook.
     */
    fun loadLegalRequirements() {
        val callback = object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                setLegalRequirements(legalRequirements)
                onLegalRequirementsLoaded()
            }

            override fun onDownloadFailed(error: Throwable) {
                onLegalRequirementsFailed(error.message)
            }

            override fun onDownloadMissing() {
                val legalRequirements = java.util.ArrayList<LegalRequirement>()
                setLegalRequirements(legalRequirements)
                onLegalRequirementsMissing()
            }

        }

        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrand(currentUserToken(), callback, "ActivationPagePresenter")
    }

    fun resetPassword(username: String, email: String) {
        val model = DataModels.passwordDataModel()
        // The request carries the logged-in token or, without a session, the branding.
        val data = model.resetPassword(username, email, currentUserToken())
        data.observe(view.getLifecycleOwner(), resetPasswordHandler)
    }

    private val resetPasswordHandler: Observer<NetworkResult<*>> by lazy {
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Loading -> ActivationLog.logInfo("reset password...")
                is NetworkResult.Success -> {
                    val response = result.data as DsAccountLoginPasswordRecoveryResponse
                    // A delivered response can still fail: ok false goes to onResetFailed, as a
                    // transport error does.
                    when (response.ok) {
                        true -> onResetSuccess()
                        false -> onResetFailed()
                    }
                }
                is NetworkResult.Error -> {
                    val exception = result.exception
                    ActivationLog.logError(exception)
                    onResetFailed()
                }
            }
        }
    }

    open fun onLegalRequirementsLoaded() {
    }

    open fun onLegalRequirementsFailed(message: String?) {
    }

    open fun onLegalRequirementsMissing() {
    }

    open fun onResetSuccess() {
    }

    open fun onResetFailed() {
    }

    fun openPage(type: String, index: Int) {
        // Set before the page is shown, so activationType already uses the new index; an unknown
        // type updates the index but shows nothing.
        pageIndex = index
        when(type) {
            ActivationInfo.Type.AccountLogin.id -> view.showActivationAccountLoginLandingFragment()
            ActivationInfo.Type.PublicLogin.id -> view.showActivationPublicLoginFragment()
            ActivationInfo.Type.Standard.id -> view.showActivationEmailLoginFragment()
            ActivationInfo.Type.ThirdPartyLogin.id -> view.showActivationThirdPartyLoginFragment()
            ActivationInfo.Type.Sso.id -> view.showActivationSsoFragment()
            ActivationInfo.Type.StandardPlus.id -> view.showActivationEventLoginFragment()
        }
    }

    /**
     * A non-null key is looked up in the loaded activation info's i18n texts; a null key goes to
     * the general translator.
     */
    fun translate(key: String?): String {
        return if (key != null) {
            translator.lookupIn(key, activationInfo.i18n)
        } else {
            translator.translate(key)
        }
    }

    /** The activation type's own text when it has one, else the translation of key. */
    fun valueOrTranslation(value: String?, key: String): String = translate(value ?: key)

    /** The screen changed the requirement at index: its acceptance flips. */
    fun updateLegalRequirement(index: Int?) {
        // A null or out-of-range index does nothing.
        val requirement = index?.let { getLegalRequirements().getOrNull(it) } ?: return
        requirement.isAccepted = !requirement.isAccepted
    }

    /**
     * Answers synchronously from the cache when it can; otherwise it asks the server and the
     * result arrives through passwordCheckHandler.
     */
    fun checkPasswordStrength(password: String) {
        if (passwordScores.containsKey(password)) {
            onPasswordScore(passwordScores[password])
            return
        }
        val model = DataModels.passwordDataModel()
        val data = model.checkPasswordStrength(password)
        // The mediator pairs each result with the password it was asked for, so the handler caches
        // the score under that password; e.g. a score of 1 for "abc" makes a later
        // checkPasswordStrength("abc") call onPasswordScore(1) with no request.
        val mediatorLiveData = MediatorLiveData<Pair<String, NetworkResult<*>>>()
        mediatorLiveData.addSource(data) { result: NetworkResult<*> -> mediatorLiveData.value = Pair(password, result) }
        mediatorLiveData.observe(view.getLifecycleOwner(), passwordCheckHandler)
    }

    open fun onPasswordScore(score: Int?) {
    }

    /** The typed password's strength check (checkPasswordStrength): its score comes to onPasswordScore. */
    fun calculateVerificationInputState(password: String) = checkPasswordStrength(password)

    /** An OK-only message on the presenter's screen (a fragment): its button closes it, then calls listener. */
    fun showDialog(view: ActivationContract.ActivationView, title: String, message: String, buttonLabel: String,
                   listener: DialogInterface.OnClickListener?) {
        // Only a Fragment supplies the context the dialog needs; any other view shows nothing.
        val fragment = view as? Fragment ?: return
        AlertDialog.Builder(fragment.requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(buttonLabel, listener).show()
    }

    /**
     * Only a PasswordView gets a description. Score 0 is low and red, 1 is medium and yellow, 2 is
     * strong and green, and anything else, including 3 or null, is very strong and dark green. A
     * missing translation gives an empty text, and the colour passed is a colour resource id.
     */
    fun showPasswordStrength(score: Int?) {

        if (view is ActivationContract.PasswordView) {
            val passwordScreen = view as ActivationContract.PasswordView
            var passStrength = ""
            var passColor = 0
            if (score == 0) {
                passStrength = translator.lookup("general.password_check.low") ?: ""
                passColor = R.color.general_color_red
            } else if (score == 1) {
                passStrength = translator.lookup("general.password_check.medium") ?: ""
                passColor = R.color.general_color_yellow
            } else if (score == 2) {
                passStrength = translator.lookup("general.password_check.strong") ?: ""
                passColor = R.color.general_color_green
            } else {
                passStrength = translator.lookup("general.password_check.very_strong") ?: ""
                passColor = R.color.general_color_dark_green
            }
            passwordScreen.displayPasswordDescription(passStrength, passColor)
        }
    }

    private val passwordCheckHandler: Observer<Pair<String, NetworkResult<*>>> by lazy {
        Observer<Pair<String, NetworkResult<*>>> {
            val password = it.first
            val result = it.second

            when (result) {
                is NetworkResult.Loading -> ActivationLog.logInfo("checking password strength...")
                is NetworkResult.Success -> {
                    val response = result.data as DsAccountLoginPasswordCheckResponse
                    val score = response.score
                    passwordScores[password] = score
                    onPasswordScore(score)
                }
                is NetworkResult.Error -> {
                    // Failures are only logged: no hook runs and nothing is cached, so the same
                    // password is sent again on the next check.
                    val exception = result.exception
                    ActivationLog.logError(exception)
                }
            }
        }
    }
    /**
     * A logged-in session gives its token; otherwise the branding from AppConfig is returned.
     */
    fun currentUserToken(): String {
        return if (sessionProvider.isLoggedIn()) sessionProvider.token() else AppConfig.instance.branding()
    }
}
