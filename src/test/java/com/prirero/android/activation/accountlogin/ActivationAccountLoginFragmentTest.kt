package com.prirero.android.activation.accountlogin

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.accountLoginBehindLanding
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account login. The landing screen stops at its guard (WelcomePresenter.start); behind it,
 * with the activation info set, the landing's "login manually" action opens the account login: a
 * known email moves on to the password step, and the login signs in on the server stand-in; the
 * answer's handling stops at the login analytics event's integrity guard (LoginEvent, hidden strings).
 */
@RunWith(RobolectricTestRunner::class)
class ActivationAccountLoginFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun knownEmailThenPasswordSignsInOnTheServerThenStopsAtTheLoginEventGuard() {
        val (activity, host) = accountLoginBehindLanding()
        assertEquals(R.id.fragment_account_login, activity.navController.currentDestination?.id)
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val password = screen.findViewById<TextInputLayout>(R.id.passwordTextInput)

        screen.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.com")
        screen.findViewById<View>(R.id.button).performClick()
        waitFor { password.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.forgotPassword).visibility)

        password.editText!!.setText("Analytical-Engine-1")
        screen.findViewById<View>(R.id.button).performClick()
        val stopped = runCatching { waitFor { false } }.exceptionOrNull()!!
        assertTrue(stopped.stackTrace.any { it.className.endsWith("LoginEvent") })
        assertEquals(listOf("ada@example.com"), server.store.accountTokens.values.toList())
    }
}
