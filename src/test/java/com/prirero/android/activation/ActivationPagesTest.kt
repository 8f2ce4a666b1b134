package com.prirero.android.activation

import activation.WelcomePresenter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.accountlogin.landing.ActivationAccountLoginLandingFragment
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.activation.emaillogin.ActivationEmailLoginFragment
import com.prirero.android.activation.emaillogin.landingWithActivationInfo
import com.prirero.android.activation.emaillogin.screen
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.activation.publiclogin.ActivationPublicLoginFragment
import com.prirero.android.activation.singlesignon.ActivationSsoFragment
import com.prirero.android.activation.thirdpartylogin.ActivationThirdPartyLoginFragment
import com.prirero.android.activation.universallogin.ActivationUniversalLoginFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.intents.allCheckBoxes
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.waitFor
import app.AccountLoginPresenter
import app.PublicLoginPresenter
import core.AppConfig
import eventserver.EventServer
import o.ActivationThirdPartyLoginPresenter
import o.BaseActivationPresenter
import o.DataModels
import o.ServiceLocator
import o.SsoActivationPresenter
import o.ActivationUniversalLoginPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The activation pages a brand's activation info lists besides the email
 * and event logins, and the universal login. The landing screen (behind its guard) opens each page as
 * the list's buttons do (openPage); the page stops at its onCreate guard and, behind it, gets the
 * presenter onCreate makes and its view. The server stand-in answers the brand's policies and the
 * logins; a login's answer meets the login analytics event's guard (LoginEvent) first: behind it the
 * test makes the page's call (ActivationDataModel) and hands the answer on as the presenter does.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationPagesTest {

    private lateinit var server: EventServer
    private lateinit var activity: PrireRoActivity

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    private fun idle() = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()

    /**
     * The page of [page]'s type opened from the landing screen (null: the universal login, the landing's
     * rebrand entry); behind its guard, its presenter and view.
     */
    private inline fun <reified T : ActivationPageFragment, P : Any> open(page: ActivationInfo.ActivationType?, create: (T) -> P): Triple<T, P, View> {
        val (activity, host) = landingWithActivationInfo()
        this.activity = activity
        BaseActivationPresenter.setLegalRequirements(arrayListOf())
        val landing = host.screen<LandingPageFragment>()
        if (page == null) landing.showActivationUniversalLoginFragment() else {
            BaseActivationPresenter.activationInfo = ActivationInfo(pages = listOf(page))
            (LandingPageFragment::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(landing) as WelcomePresenter)
                .openPage(page.type, 0)
        }
        assertTrue(idle() is RuntimeException)
        val screen = host.screen<T>()
        val presenter = create(screen)
        T::class.java.getDeclaredField("presenter").apply { isAccessible = true }.set(screen, presenter)
        // Answers come through LiveData on the screen's lifecycle, which the guard left before STARTED.
        (screen.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        return Triple(screen, presenter, screen.onCreateView(activity.layoutInflater, null, null)!!)
    }

    /** The brand's two policies as the page shows them once downloaded. */
    private fun policies(root: View): List<CheckBox> {
        waitFor { root.findViewById<ViewGroup>(R.id.prireRoPolicyContainer).allCheckBoxes().size == 2 }
        return root.findViewById<ViewGroup>(R.id.prireRoPolicyContainer).allCheckBoxes()
    }

    /** The values a login call's LiveData gives, until it is done loading. */
    private fun <T> answers(data: LiveData<out NetworkResult<T>>): List<NetworkResult<T>> {
        val results = ArrayList<NetworkResult<T>>()
        data.observeForever { results += it }
        waitFor { results.lastOrNull().let { it != null && it !is NetworkResult.Loading } }
        return results
    }

    /** Runs the main looper until the login answer's handling fails (in a coroutine: on the thread's handler). */
    private fun stoppedAtLoginEvent(): Boolean {
        var stopped: Throwable? = null
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> stopped = e }
        runCatching { waitFor { stopped != null } }.exceptionOrNull()?.let { stopped = it }
        thread.uncaughtExceptionHandler = handler
        return stopped!!.stackTrace.any { it.className.endsWith("LoginEvent") }
    }

    @Test
    fun accountLoginLandingShowsItsTextsAndOpensTheMagicLinkOrTheManualLogin() {
        val page = ActivationInfo.ActivationType(type = "account_login", title = "Your account", magicLinkTitle = "Email me a link",
            manualLogin = "Use my password", emailPlaceholder = "Your work email")
        val (screen, presenter, root) = open<ActivationAccountLoginLandingFragment, AccountLoginPresenter>(page) { AccountLoginPresenter(it) }
        assertEquals("Your account", root.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Email me a link", root.findViewById<TextView>(R.id.button).text.toString())
        assertEquals("Use my password", root.findViewById<TextView>(R.id.loginManually).text.toString())
        assertTrue(screen.isButtonEnabled)

        // The magic link: the email entry page as an account activation, with the page's hint.
        presenter.onButtonClicked()
        idle()
        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination?.id)
        val entry = activity.supportFragmentManager.primaryNavigationFragment!!.screen<ActivationEmailLoginFragment>()
        assertTrue(entry.requireArguments().getBoolean("is_account_activation"))
        assertEquals("Your work email", entry.requireView().findViewById<TextInputLayout>(R.id.emailTextInput).hint.toString())

        presenter.onLoginManuallyClicked()
        assertEquals(R.id.fragment_account_login, activity.navController.currentDestination?.id)
    }

    @Test
    fun publicLoginSendsTheFilledFormOnceThePoliciesAreAcceptedAndOpensTheEventTheServerNames() {
        val page = ActivationInfo.ActivationType(type = "public_login", endpoint = "/activation/public-login", title = "Join the event",
            form = mapOf("email" to ActivationInfo.Field(type = "email", label = "Email", position = 2),
                "fname" to ActivationInfo.Field(type = "text", label = "First name", position = 1)))
        val (screen, presenter, root) = open<ActivationPublicLoginFragment, PublicLoginPresenter>(page) { PublicLoginPresenter(it) }
        val form = root.findViewById<ViewGroup>(R.id.formContainer)
        assertEquals(listOf("First name", "Email"), (0 until form.childCount).map { ((form.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() })
        assertEquals("Join the event", root.findViewById<TextView>(R.id.titleTextView).text.toString())

        val policies = policies(root)
        form.findViewWithTag<TextInputEditText>("fname").setText("Ada")
        form.findViewWithTag<TextInputEditText>("email").setText("ada@example.com")
        assertFalse(screen.isButtonEnabled)
        policies.forEach { it.performClick() }
        assertTrue(screen.isButtonEnabled)

        // The filled form goes to the server, which knows the email; the answer's handling stops at the
        // guard (ActivationRequest takes the guard's exception for a failed call: the page shows nothing more).
        presenter.onButtonClicked()
        waitFor { server.store.publicLogins.isNotEmpty() }
        val inputs = hashMapOf("fname" to "Ada", "email" to "ada@example.com")
        assertEquals(listOf(mapOf("branding" to AppConfig.instance.branding(), "values" to inputs)), server.store.publicLogins)
        val answer = answers(DataModels.activationDataModel().activateViaPublicLogin(page.endpoint!!, AppConfig.instance.branding(), inputs))
        assertTrue(answer.first() is NetworkResult.Loading)
        val url = ((answer.last() as NetworkResult.Success).data).url
        assertTrue(url, url.endsWith("?DEMO1"))
        assertEquals(R.id.fragment_public_login, activity.navController.currentDestination?.id)

        // Behind the guard: the event of the url's query opens (the sync screen, which stops at its own guard).
        presenter.openEvent(url.substringAfterLast("?"))
        runCatching { waitFor { activity.navController.currentDestination?.id == R.id.fragment_sync } }
        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        assertEquals("DEMO1", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code"))
    }

    @Test
    fun publicLoginShowsAndClearsAFieldsErrorOnItsInputLayout() {
        val page = ActivationInfo.ActivationType(type = "public_login", endpoint = "/activation/public-login",
            form = mapOf("email" to ActivationInfo.Field(type = "email", label = "Email", position = 1)))
        val (screen, _, root) = open<ActivationPublicLoginFragment, PublicLoginPresenter>(page) { PublicLoginPresenter(it) }
        val layout = (root.findViewById<ViewGroup>(R.id.formContainer).getChildAt(0) as ViewGroup).getChildAt(1) as TextInputLayout

        screen.showErrorOnTextInputFieldWithTag("email", "Enter your email")
        assertEquals("Enter your email", layout.error.toString())
        screen.clearErrorOnTextInputFieldWithId("email")
        assertFalse(layout.isErrorEnabled)
    }

    @Test
    fun ssoOpensItsUrlWithTheAppSchemeInACustomTabOnceThePoliciesAreAccepted() {
        val page = ActivationInfo.ActivationType(type = "sso", endpoint = "https://sso.example.com/login?app=events")
        val (screen, presenter, root) = open<ActivationSsoFragment, SsoActivationPresenter>(page) { SsoActivationPresenter(it) }
        policies(root).forEach { it.performClick() }
        assertTrue(screen.isButtonEnabled)

        assertTrue(runCatching { presenter.onButtonClicked() }.exceptionOrNull()!!
            .stackTrace.any { it.className.endsWith("LoginEvent") })
        // Behind the guard: the endpoint with the app's scheme opens in a custom tab.
        screen.openActivationUrl(page.endpoint)
        val opened = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        assertEquals("https://sso.example.com/login?app=events&scheme=${AppConfig.instance.getScheme()}", opened.data.toString())
    }

    @Test
    fun thirdPartyLoginShowsUnauthorizedForWrongCredentialsAndInstallsTheEventOfRightOnes() {
        val page = ActivationInfo.ActivationType(type = "third_party_login", endpoint = "/activation/third-party-login",
            form = mapOf("username" to ActivationInfo.Field(type = "email", label = "Email", placeholder = "Email", position = 1),
                "password" to ActivationInfo.Field(type = "password", label = "Password", placeholder = "Password", position = 2)))
        val (screen, presenter, root) = open<ActivationThirdPartyLoginFragment, ActivationThirdPartyLoginPresenter>(page) { ActivationThirdPartyLoginPresenter(it) }
        policies(root).forEach { it.performClick() }
        assertTrue(screen.isButtonEnabled)
        val form = root.findViewById<ViewGroup>(R.id.formContainer)
        form.findViewWithTag<TextInputLayout>("username").editText!!.setText("ada@example.com")
        form.findViewWithTag<TextInputLayout>("password").editText!!.setText("wrong")

        // The server refuses (401); the answer stops at the guard.
        presenter.onContinueClicked()
        assertTrue(stoppedAtLoginEvent())
        val model = DataModels.activationDataModel()
        val refused = answers(model.activateViaThirdPartyLogin(page.endpoint!!, AppConfig.instance.branding(),
            hashMapOf("username" to "ada@example.com", "password" to "wrong"))).last() as NetworkResult.Error
        assertEquals(401, refused.httpCode)
        // Behind the guard: a 401 is the unauthorized message.
        screen.showBackEndErrorDialog(refused.httpCode!!, null)
        idle()
        assertTrue(screen.childFragmentManager.fragments.single().requireArguments().getString("message")!!.endsWith("(1704)"))

        // The right password gives the event's code, which is installed in place of the activation screens.
        val accepted = answers(model.activateViaThirdPartyLogin(page.endpoint!!, AppConfig.instance.branding(),
            hashMapOf("username" to "ada@example.com", "password" to "Analytical-Engine-1"))).last() as NetworkResult.Success
        screen.installEvent(accepted.data.code!!)
        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        assertEquals("DEMO1", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code"))
        assertEquals(null, activity.navController.previousBackStackEntry)
    }

    @Test
    fun universalLoginRefusesAnUnknownBrandAndOpensTheActivationOfAKnownOne() {
        // The splash image asks GL for the largest texture, which Robolectric lacks: a device's answer.
        ThemeHelper::class.java.getDeclaredField("maxTextureSize").apply { isAccessible = true }.set(null, 4096)
        val (screen, presenter, root) = open<ActivationUniversalLoginFragment, ActivationUniversalLoginPresenter>(null) { ActivationUniversalLoginPresenter(it) }
        val input = root.findViewById<TextInputLayout>(R.id.brandingTextInput).editText!!
        assertFalse(screen.isButtonEnabled)

        // What the input's watcher passes on: a code enables the button; the server knows no such brand.
        input.setText("nosuchbrand")
        presenter.onBrandingInputChanged(input.text.toString())
        assertTrue(screen.isButtonEnabled)
        presenter.onButtonClicked()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(ServiceLocator.translator().translate("rebranding.brand_error_text"), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.button).visibility)

        // A known brand is kept, its activation info loads, and its two pages open the activation list.
        input.setText("sampleevents")
        presenter.onButtonClicked()
        runCatching { waitFor { activity.navController.currentDestination?.id == R.id.fragment_activation_list } }
        assertEquals(R.id.fragment_activation_list, activity.navController.currentDestination?.id)
        assertEquals("sampleevents", ServiceLocator.createSessionProvider().token())
    }
}
