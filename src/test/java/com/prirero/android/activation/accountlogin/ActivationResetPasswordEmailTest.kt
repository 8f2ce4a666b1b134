package com.prirero.android.activation.accountlogin

import android.os.Looper
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.accountLoginBehindLanding
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The email the reset screen submits (in a class of its own: o.ResponseFailHandler reads the account server's
 * addresses once, from the first server a test run starts): online, an invalid email shows only its field error, and
 * the "email sent" screen gets the email as the user edited it.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationResetPasswordEmailTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun anInvalidEmailShowsOnlyItsFieldErrorAndTheEmailSentScreenGetsTheEmailAsEdited() {
        val (activity, host) = accountLoginBehindLanding()
        tapForgotPasswordAsAda(host)
        val reset = host.childFragmentManager.primaryNavigationFragment!!
        val email = reset.requireView().findViewById<TextInputLayout>(R.id.emailTextInput)

        email.editText!!.setText("ada@")
        reset.requireView().findViewById<View>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(reset.childFragmentManager.findFragmentByTag("no_internet_dialog"))

        email.editText!!.setText("Ada@Example.com")
        reset.requireView().findViewById<View>(R.id.button).performClick()
        waitFor(pastErrors = true) { activity.navController.currentDestination?.id == R.id.fragment_email_success }
        assertEquals("Ada@Example.com", activity.navController.currentBackStackEntry?.arguments?.getString("user_email"))
    }
}
