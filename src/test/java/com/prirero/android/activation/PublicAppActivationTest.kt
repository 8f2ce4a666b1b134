package com.prirero.android.activation

import android.view.View
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.emaillogin.landingWithActivationInfo
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.waitFor
import core.AppConfig
import eventserver.EventServer
import o.ActivationRepository
import o.DataModels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A public app. Behind the landing screen's guard, with a brand whose activation info names a
 * public-app URL, Continue asks that URL for the event's code (ActivationDataModel.activateViaPublicApp);
 * the answer's handling stops at the login analytics event's guard (LoginEvent). Behind it: the code
 * was kept, and the next activation gives it without asking the server again.
 */
@RunWith(RobolectricTestRunner::class)
class PublicAppActivationTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun continueAsksThePublicAppUrlForTheCodeAndKeepsIt() {
        @Suppress("UNCHECKED_CAST")
        val info = server.store.brand(AppConfig.instance.branding())!!["activationInfo"] as MutableMap<String, Any?>
        info.putAll(mapOf("public_app" to true, "public_app_url" to "${server.url}/api/v1/public-app/code", "publicAppCode" to "DEMO1"))
        val (_, host) = landingWithActivationInfo()

        // The answer comes in a coroutine: the guard's failure goes to the thread's handler.
        var stopped: Throwable? = null
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> stopped = e }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.button).performClick()
        waitFor { stopped != null }
        thread.uncaughtExceptionHandler = handler
        assertTrue(stopped!!.stackTrace.any { it.className.endsWith("LoginEvent") })

        // The server now names another code: the kept one is given.
        info["publicAppCode"] = "DEMO2"
        var answer: NetworkResult<String>? = null
        DataModels.activationDataModel().activateViaPublicApp().observeForever { answer = it }
        waitFor { answer != null }
        assertEquals("DEMO1", (answer as NetworkResult.Success).data)
    }

    @Test
    fun publicAppIsOfferedOnceTheInfoThatNamesItHasLoaded() {
        @Suppress("UNCHECKED_CAST")
        val info = server.store.brand(AppConfig.instance.branding())!!["activationInfo"] as MutableMap<String, Any?>
        info.putAll(mapOf("public_app" to true, "public_app_url" to "${server.url}/api/v1/public-app/code"))
        val model = ActivationDataModel(ActivationRepository())
        assertFalse(model.canActivateWithPublicApp.value)

        var loaded: NetworkResult<*>? = null
        model.loadActivationInfoOnline().observeForever { loaded = it }
        waitFor { loaded != null }
        assertTrue(model.canActivateWithPublicApp.value)
    }
}
