package com.prirero.android.activation.accountlogin

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A password-reset link (prirero://password-reset?resetPasswordToken=...) opens the
 * new-password screen with the link's token; the new password reaches the server stand-in, then the
 * account login opens. The link's screen replaces the landing screen before it starts, so the
 * landing's guard (WelcomePresenter.start) is not met on this path.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationNewPasswordFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun aPasswordResetLinkSetsTheNewPasswordOnTheServer() {
        server.store.resetPassword(mapOf("email" to "ada@example.com"))
        val token = server.store.outbox.last()["token"] as String
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("prirero://password-reset?resetPasswordToken=$token"))
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java, link).create()
        // Behind the receivers' registration guard (hidden actions decoded on resume).
        controller.get().lifecycle.removeObserver(controller.get().connectionStates)
        controller.get().lifecycle.removeObserver(controller.get().inAppNotifications)
        controller.start().postCreate(null).resume().visible()
        val activity = controller.get()
        assertEquals(R.id.fragment_new_password, activity.navController.currentDestination?.id)

        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("N3w-Passw0rd!")
        screen.findViewById<TextInputLayout>(R.id.passwordConfirmationTextInput).editText!!.setText("N3w-Passw0rd!")
        screen.findViewById<View>(R.id.button).performClick()
        waitFor(pastErrors = true) { activity.navController.currentDestination?.id == R.id.fragment_account_login }

        assertEquals(R.id.fragment_account_login, activity.navController.currentDestination?.id)
        @Suppress("UNCHECKED_CAST")
        val account = server.store.accounts.map { it as Map<String, Any?> }.single { it["email"] == "ada@example.com" }
        assertEquals("N3w-Passw0rd!", account["password"])
    }
}
