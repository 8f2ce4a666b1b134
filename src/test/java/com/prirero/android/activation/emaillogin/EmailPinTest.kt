package com.prirero.android.activation.emaillogin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.emaillogin.success.ActivationEmailSuccessFragment
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.waitFor
import core.AppConfig
import eventserver.EventServer
import o.EmailActivationTask
import o.EmailPinPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The email-sent page with the PIN entry (o.EmailPinPresenter). The screen stops at its onCreate
 * guard; behind it, with a PIN mailed by the server stand-in: "open mail" opens the mail app, resend
 * mails a new PIN, shows an OK-only message and counts down, a wrong PIN gives its error dialog, and
 * going back stops the countdown.
 */
@RunWith(RobolectricTestRunner::class)
class EmailPinTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePinScreenOpensMailResendsWithACountdownAndRejectsAWrongPin() {
        val (activity, host) = landingWithActivationInfo()
        var answer: DsEmailActivationResponse? = null
        object : EmailActivationTask() {
            override fun onSuccess(networkResult: DsEmailActivationResponse) { answer = networkResult }
        }.execute("ada@example.com", 1)
        waitFor { answer != null }
        val args = bundleOf("title" to "Check your mail", "message" to "Sent to {0}", "user_email" to "ada@example.com",
            "button_text" to "Open mail", "resend_text" to "Send again", "temporary_pin_token" to answer!!.token)
        activity.navController.navigate(R.id.to_fragment_email_success, args)
        assertTrue(runCatching { shadowOf(Looper.getMainLooper()).idle() }.isFailure)

        // Behind the guard: its presenter, started as onCreate starts it.
        val pin = host.screen<ActivationEmailSuccessFragment>()
        val presenter = EmailPinPresenter(AppConfig.instance.getScheme(), pin.arguments, pin)
        pin.presenter = presenter
        presenter.start()
        val root = pin.onCreateView(activity.layoutInflater, null, null)
        assertEquals("Sent to \n\nada@example.com", root.findViewById<TextView>(R.id.description).text.toString())

        presenter.onOpenEmailClicked()
        assertTrue(shadowOf(activity).nextStartedActivity.selector!!.hasCategory(Intent.CATEGORY_APP_EMAIL))

        // Resend: a new PIN is mailed, an OK-only message shows and the resend link counts down.
        presenter.onResendClicked()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(View.VISIBLE, message.getButton(AlertDialog.BUTTON_POSITIVE).visibility)
        assertEquals(View.GONE, message.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertEquals(2, server.store.outbox.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Send again (01:59)", root.findViewById<TextView>(R.id.resend).text.toString())

        // A wrong PIN: the server refuses it (400) and its error dialog (1150) shows. The answer comes
        // through LiveData on the screen's lifecycle, which the guard left before STARTED.
        (pin.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        presenter.onCodeEntered("000000")
        waitFor { pin.childFragmentManager.fragments.isNotEmpty() }
        val dialog = pin.childFragmentManager.fragments.single()
        assertTrue(dialog.requireArguments().getString("message")!!.endsWith("(1150)"))

        // The user goes back while the countdown runs: the screen is destroyed and detached (the
        // landing page it returns to stops at its own guard), and the countdown stops with it.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            activity.navController.popBackStack()
            assertTrue(runCatching { shadowOf(Looper.getMainLooper()).idle() }.isFailure)
            assertEquals(null, pin.activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals("Send again (01:59)", root.findViewById<TextView>(R.id.resend).text.toString())
    }
}
