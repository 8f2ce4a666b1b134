package com.prirero.android.activation.accountlogin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.models.ActivationInfo
import eventserver.EventServer
import o.BaseActivationPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A20: the password reset's email step. Behind the landing screen's guard (WelcomePresenter.start),
 * the account login's "forgot password" opens the reset screen with the email; submitting it has the
 * server stand-in send the reset email, then the "email sent" screen opens (and stops at its onCreate
 * guard).
 */
@RunWith(RobolectricTestRunner::class)
class ActivationResetPasswordFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        repeat(1200) {
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun forgotPasswordSendsTheResetEmailThenOpensTheEmailSentScreen() {
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java)
        assertThrows(RuntimeException::class.java) { controller.setup() }
        val activity = controller.get()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        BaseActivationPresenter.activationInfo = ActivationInfo(pages = listOf(ActivationInfo.ActivationType(type = "account_login")))
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        (host.childFragmentManager.primaryNavigationFragment as LandingPageFragment)
            .showFragment(R.id.to_fragment_account_login, null, true, false)
        shadowOf(Looper.getMainLooper()).idle()
        val login = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        login.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.com")
        login.findViewById<View>(R.id.button).performClick()
        idleUntil { login.findViewById<View>(R.id.forgotPassword).visibility == View.VISIBLE }

        login.findViewById<View>(R.id.forgotPassword).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_reset_password, activity.navController.currentDestination?.id)
        val reset = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("ada@example.com", reset.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.text.toString())

        reset.findViewById<View>(R.id.button).performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.fragment_email_success }
        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
        assertEquals(listOf("ada@example.com"), server.store.outbox.map { it["to"] })
    }
}
