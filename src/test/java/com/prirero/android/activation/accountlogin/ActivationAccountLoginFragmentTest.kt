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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A17: the account login. The landing screen stops at its guard (WelcomePresenter.start); behind it,
 * with the activation info set, the landing's "login manually" action opens the account login: a
 * known email moves on to the password step, and the login signs in on the server stand-in; the
 * answer's handling stops at the login analytics event's integrity guard (LoginEvent, hidden strings).
 */
@RunWith(RobolectricTestRunner::class)
class ActivationAccountLoginFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun knownEmailThenPasswordSignsInOnTheServerThenStopsAtTheLoginEventGuard() {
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
        assertEquals(R.id.fragment_account_login, activity.navController.currentDestination?.id)
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val password = screen.findViewById<TextInputLayout>(R.id.passwordTextInput)

        screen.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.com")
        screen.findViewById<View>(R.id.button).performClick()
        idleUntil { password.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.forgotPassword).visibility)

        password.editText!!.setText("Analytical-Engine-1")
        screen.findViewById<View>(R.id.button).performClick()
        val stopped = runCatching { idleUntil { false } }.exceptionOrNull()!!
        assertTrue(stopped.stackTrace.any { it.className.endsWith("LoginEvent") })
        assertEquals(listOf("ada@example.com"), server.store.accountTokens.values.toList())
    }
}
