package com.prirero.android.activation.accountlogin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.intents.allCheckBoxes
import com.prirero.android.lock.FakeAndroidKeyStore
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
 * A17, the other branch of the email step: behind the landing screen's guard, with the activation
 * info set, an email the account server does not know opens the sign-up step
 * (app.AccountSignUpPresenter) on the same screen, with the confirmation field and the brand's policies.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSignUpStepTest {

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
    fun unknownEmailOpensTheSignUpStep() {
        FakeAndroidKeyStore.install()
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
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val confirmation = screen.findViewById<View>(R.id.passwordConfirmationTextInput)

        screen.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("grace@example.com")
        screen.findViewById<View>(R.id.button).performClick()
        idleUntil { confirmation.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, confirmation.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.passwordTextInput).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.forgotPassword).visibility)
        assertEquals(false, screen.findViewById<View>(R.id.emailTextInput).isEnabled)
        // The sign-up step's policies: the brand's two, once downloaded.
        idleUntil { screen.findViewById<ViewGroup>(R.id.prireRoPolicyContainer).allCheckBoxes().size == 2 }
        assertEquals(2, screen.findViewById<ViewGroup>(R.id.prireRoPolicyContainer).allCheckBoxes().size)
    }
}
