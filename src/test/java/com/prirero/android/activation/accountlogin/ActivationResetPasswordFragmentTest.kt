package com.prirero.android.activation.accountlogin

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.accountLoginBehindLanding
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The password reset's email step. Behind the landing screen's guard (WelcomePresenter.start),
 * the account login's "forgot password" opens the reset screen with the email; submitting it has the
 * server stand-in send the reset email, then the "email sent" screen opens (and stops at its onCreate
 * guard).
 */
@RunWith(RobolectricTestRunner::class)
class ActivationResetPasswordFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun forgotPasswordSendsTheResetEmailThenOpensTheEmailSentScreen() {
        val (activity, host) = accountLoginBehindLanding()
        tapForgotPasswordAsAda(host)
        assertEquals(R.id.fragment_reset_password, activity.navController.currentDestination?.id)
        val reset = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("ada@example.com", reset.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.text.toString())

        reset.findViewById<View>(R.id.button).performClick()
        waitFor(pastErrors = true) { activity.navController.currentDestination?.id == R.id.fragment_email_success }
        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
        assertEquals(listOf("ada@example.com"), server.store.outbox.map { it["to"] })
    }
}

/** On the account login: ada@example.com, on to the password step, then "forgot password". */
internal fun tapForgotPasswordAsAda(host: Fragment) {
    val login = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    login.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.com")
    login.findViewById<View>(R.id.button).performClick()
    waitFor(pastErrors = true) { login.findViewById<View>(R.id.forgotPassword).visibility == View.VISIBLE }
    login.findViewById<View>(R.id.forgotPassword).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
