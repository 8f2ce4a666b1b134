package com.prirero.android.activation.accountlogin

import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.accountLoginBehindLanding
import com.prirero.android.intents.allCheckBoxes
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The other branch of the email step: behind the landing screen's guard, with the activation
 * info set, an email the account server does not know opens the sign-up step
 * (app.AccountSignUpPresenter) on the same screen, with the confirmation field and the brand's policies.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSignUpStepTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun unknownEmailOpensTheSignUpStep() {
        FakeAndroidKeyStore.install()
        val (activity, host) = accountLoginBehindLanding()
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val confirmation = screen.findViewById<View>(R.id.passwordConfirmationTextInput)

        screen.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("grace@example.com")
        screen.findViewById<View>(R.id.button).performClick()
        waitFor { confirmation.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, confirmation.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.passwordTextInput).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.forgotPassword).visibility)
        assertEquals(false, screen.findViewById<View>(R.id.emailTextInput).isEnabled)
        // The sign-up step's policies: the brand's two, once downloaded.
        waitFor { screen.findViewById<ViewGroup>(R.id.prireRoPolicyContainer).allCheckBoxes().size == 2 }
        assertEquals(2, screen.findViewById<ViewGroup>(R.id.prireRoPolicyContainer).allCheckBoxes().size)
    }
}
