package com.prirero.android.activation.emaillogin

import activation.WelcomePresenter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.activationlistpage.ActivationListPageFragment
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.emaillogin.form.ActivationEmailFormFragment
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.goOnline
import com.prirero.android.intents.allCheckBoxes
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.stopAtLanding
import com.prirero.android.waitFor
import app.EmailActivationFormPresenter
import eventserver.EventServer
import o.ActivationListPresenter
import o.BaseActivationPresenter
import o.EmailActivationTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Standard email activation. The landing screen stops at its guard (WelcomePresenter.start);
 * behind it the activation info comes from the server stand-in, Continue opens the activation list
 * (onCreate guard; behind it one button a page), whose "standard" button opens the email entry page.
 * Its request stops at the login analytics event's guard (LoginEvent); behind it the answer's form
 * opens (onCreate guard), and the filled form opens the email-sent page with the PIN token and values.
 */
@RunWith(RobolectricTestRunner::class)
class EmailActivationTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    private fun idle() = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()

    private fun setPrivate(target: Any, type: Class<*>, name: String, value: Any) =
        type.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

    @Test
    fun theListOpensTheEntryPageWhoseAnswerFormLeadsToTheEmailSentPage() {
        val (activity, host) = landingWithActivationInfo()
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.button).performClick()
        assertEquals(R.id.fragment_activation_list, activity.navController.currentDestination?.id)
        assertTrue(idle() is RuntimeException)

        // Behind the list's guard: a button a page; "standard" (the second) opens the entry page.
        val list = host.screen<ActivationListPageFragment>()
        setPrivate(list, ActivationListPageFragment::class.java, "presenter", ActivationListPresenter(list))
        val buttons = list.onCreateView(activity.layoutInflater, null, null)
            .findViewById<ViewGroup>(R.id.activationListButton)
        assertEquals(listOf("Log in with the event's code", "Log in with my email"),
            (0 until buttons.childCount).map { (buttons.getChildAt(it) as TextView).text.toString() })
        buttons.getChildAt(1).performClick()
        idle()
        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination?.id)

        // The entry page (its presenter o.ActivationPagePresenter); the brand's policies, once shown, accepted.
        val entry = host.screen<ActivationEmailLoginFragment>()
        val policies = entry.requireView().findViewById<ViewGroup>(R.id.prireRoPolicyContainer)
        waitFor { policies.allCheckBoxes().size == 2 }
        entry.requireView().findViewById<TextInputEditText>(R.id.emailEditText).setText("new@example.com")
        assertFalse(entry.isButtonEnabled)
        policies.allCheckBoxes().forEach { it.performClick() }
        assertTrue(entry.isButtonEnabled)
        entry.requireView().findViewById<View>(R.id.button).performClick()
        val stopped = runCatching { waitFor { false } }.exceptionOrNull()!!
        assertTrue(stopped.stackTrace.any { it.className.endsWith("LoginEvent") })
        assertEquals(listOf("new@example.com"), server.store.outbox.map { it["to"] })

        // Behind the guard: the answer has a form (a new email), which opens the form screen.
        var answer: DsEmailActivationResponse? = null
        object : EmailActivationTask() {
            override fun onSuccess(networkResult: DsEmailActivationResponse) { answer = networkResult }
        }.execute("new@example.com", BaseActivationPresenter.getPageIndex())
        waitFor { answer != null }
        assertEquals(setOf("fname", "lname", "company"), answer!!.form.keys)
        entry.showActivationForm(bundleOf(ActivationEmailFormFragment.EMAIL_ACTIVATION_RESPONSE_ARG to answer,
            ActivationEmailFormFragment.EMAIL_USER_ARG to "new@example.com"))
        idle()
        assertEquals(R.id.fragment_email_form, activity.navController.currentDestination?.id)

        // The form behind its guard: required fields filled, Continue opens the email-sent page.
        val form = host.screen<ActivationEmailFormFragment>()
        val presenter = EmailActivationFormPresenter(form.arguments, form)
        setPrivate(form, ActivationEmailFormFragment::class.java, "presenter", presenter)
        val formView = form.onCreateView(activity.layoutInflater, null, null)
        formView.findViewWithTag<TextInputEditText>("fname").setText("Ada")
        formView.findViewWithTag<TextInputEditText>("lname").setText("Byron")
        presenter.onButtonClicked()
        idle()
        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
        val sent = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(answer!!.token, sent.getString("temporary_pin_token"))
        assertEquals(mapOf("fname" to "Ada", "lname" to "Byron", "company" to ""), sent.getSerializable("form_values_arg"))
    }

    /** An event's code typed on the entry page in place of an email asks for the event's policies too. */
    @Test
    fun anEventCodeOnTheEntryPageShowsTheEventsPolicies() {
        val (_, host) = landingWithActivationInfo()
        val landing = host.screen<LandingPageFragment>()
        (LandingPageFragment::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(landing) as WelcomePresenter)
            .openPage("standard", 1)
        idle()
        val entry = host.screen<ActivationEmailLoginFragment>()
        val policies = entry.requireView().findViewById<ViewGroup>(R.id.prireRoPolicyContainer)
        waitFor { policies.allCheckBoxes().size == 2 }
        policies.allCheckBoxes().forEach { it.performClick() }
        entry.requireView().findViewById<TextInputEditText>(R.id.emailEditText).setText("demo1")
        entry.requireView().findViewById<View>(R.id.button).performClick()

        // The policy dialog stops at its onCreate guard; it holds the brand's and the event's requirements.
        runCatching { waitFor { entry.childFragmentManager.fragments.isNotEmpty() } }
        @Suppress("UNCHECKED_CAST")
        val requirements = entry.childFragmentManager.fragments.single().requireArguments()
            .getSerializable(EventPolicyDialog.LEGAL_REQUIREMENTS_ARG) as ArrayList<LegalRequirement>
        assertEquals(listOf("sampleevents-terms-2024", "sampleevents-privacy-2024", "demo1-recording"), requirements.map { it.id })
        assertTrue(server.store.outbox.isEmpty())
    }
}

/** The activity behind the landing guard, online, with the brand's activation info loaded. */
internal fun landingWithActivationInfo(): Pair<PrireRoActivity, Fragment> {
    val (activity, host) = stopAtLanding()
    goOnline(activity)
    val landing = host.childFragmentManager.primaryNavigationFragment as LandingPageFragment
    val presenter = LandingPageFragment::class.java.getDeclaredField("presenter")
        .apply { isAccessible = true }.get(landing) as WelcomePresenter
    presenter.startActivation()
    waitFor { landing.requireView().findViewById<TextView>(R.id.titleTextView).text.startsWith("Welcome to") }
    return activity to host
}

internal inline fun <reified T : Fragment> Fragment.screen(): T =
    childFragmentManager.fragments.filterIsInstance<T>().single()
