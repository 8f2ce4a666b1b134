package app

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.prirero.android.R
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.models.ActivationInfo
import com.prirero.android.waitFor
import eventserver.EventServer
import o.BaseActivationPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Account sign-up. Its screen is not in the tree, and the activation flow stops at the
 * landing screen's guard (WelcomePresenter.start); the test begins behind it, with the activation
 * info loaded and a view that records what the presenter shows. A typed password's strength shows
 * (calculateVerificationInputState). Sign-up is enabled only once the
 * two passwords match and the brand's legal requirements are accepted; it then creates the
 * account, and the answer's handling stops at the login analytics event's integrity guard
 * (LoginEvent, hidden strings) before the confirmation opens.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSignUpPresenterTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun matchingPasswordsAndAcceptedRequirementsCreateTheAccountThenStopAtTheLoginEventGuard() {
        FakeAndroidKeyStore.install()
        BaseActivationPresenter.activationInfo = ActivationInfo(pages = listOf(ActivationInfo.ActivationType(type = "account_login")))
        val calls = ArrayList<Pair<String, List<Any?>>>()
        val password = "Corr3ct-Horse-Battery"
        var confirmation = "something else"
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountSignUpContract.View::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.name) {
                "getLifecycleOwner" -> owner
                "getPasswordInputValue" -> password
                "getPasswordConfirmationInputValue" -> confirmation
                else -> null
            }
        } as AccountSignUpContract.View
        fun buttonEnabled() = calls.last { it.first == "enableButton" || it.first == "disableButton" }.first == "enableButton"

        val presenter = AccountSignUpPresenter("acme", "grace@example.com", view)
        presenter.start()
        waitFor { BaseActivationPresenter.getLegalRequirements().isNotEmpty() }
        assertTrue(!buttonEnabled())

        // The typed password's strength (the server's score) shows under it: this one is very strong.
        presenter.onPasswordChanged(password)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor { calls.any { it.first == "displayPasswordDescription" } }
        assertEquals(R.color.general_color_dark_green, calls.last { it.first == "displayPasswordDescription" }.second[1])

        confirmation = password
        presenter.onPasswordConfirmationChanged(confirmation)
        val requirements = BaseActivationPresenter.getLegalRequirements()
        assertEquals(requirements.isEmpty(), buttonEnabled())
        requirements.indices.forEach { presenter.onLegalRequirementChanged(it) }
        assertTrue(buttonEnabled())

        presenter.onSignUpClicked()
        val stopped = runCatching { waitFor { false } }.exceptionOrNull()!!
        assertTrue(server.store.accounts.any { (it as Map<*, *>)["email"] == "grace@example.com" })
        assertTrue(stopped.stackTrace.any { it.className.endsWith("LoginEvent") })
        assertTrue(calls.none { it.first == "showActivationSuccess" || it.first == "showErrorDialog" })
    }
}
