package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.goOnline
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.models.ActivationInfo
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ActivationView
import o.BaseActivationPresenter
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The event login's presenter (app.ActivationPagePresenter). Its screen stops at its
 * onCreate guard; the test runs the presenter with a view that records what it is shown. A code typed
 * in lower case with spaces is looked up in its servers' form: the event's policies come back and the
 * policy dialog is asked for; accepted, a new code activates with the email (activation plus), and a
 * code already on the device asks to reopen its event.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationPagePresenterTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun aTypedCodeShowsItsPoliciesThenActivatesOrAsksToReopen() {
        FakeAndroidKeyStore.install()
        goOnline(RuntimeEnvironment.getApplication())
        BaseActivationPresenter.activationInfo = ActivationInfo(pages = listOf(ActivationInfo.ActivationType(type = "standard_plus", paxField = "email")))
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val calls = ArrayList<Pair<String, List<Any?>>>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivationView.Activation::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            when (method.name) {
                "getLifecycleOwner" -> owner
                "getEmailInputValue" -> "ada@example.com"
                "getPasswordInputValue" -> " demo 1"
                else -> null
            }
        } as ActivationView.Activation
        val presenter = ActivationPagePresenter(view)

        presenter.onLoginClicked()
        waitFor { calls.any { it.first == "showEventPolicyDialog" } }
        val policy = calls.single { it.first == "showEventPolicyDialog" }.second
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("sampleevents-terms-2024", "sampleevents-privacy-2024", "demo1-recording"),
            (policy[1] as List<LegalRequirement>).map { it.id })

        // The policies accepted (the dialog's answer): a code not on the device activates with the email.
        presenter.onEventCode("DEMO1")
        waitFor { calls.any { it.first == "activateWithActivationPlus" } }
        val activation = calls.single { it.first == "activateWithActivationPlus" }.second
        assertEquals("DEMO1", activation[0])
        val plus = activation[1] as NodeInfo.ActivationPlus
        assertEquals(NodeInfo.ActivationPlus("email", "ada@example.com"), plus)

        // A code already on the device asks to reopen its event instead.
        runBlocking { ServiceLocator.database.prireRoDao().insertEvent(PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", actCode = "DEMO1")) }
        presenter.checkActivation("demo1")
        waitFor { calls.any { it.first == "showReopenEventDialog" } }
        assertEquals("demo1", calls.single { it.first == "showReopenEventDialog" }.second[0])
    }
}
