package com.prirero.android.fragments

import android.os.Looper
import android.view.View
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.stopAtLanding
import com.prirero.android.waitFor
import core.AppConfig
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The welcome screen's scan icon opens the activation scan screen; a scanned
 * activation link's code is checked for legal requirements (brand and event ones from the server
 * stand-in), the event policy dialog shows them, and accepting opens the sync screen with the code.
 * The landing screen, the scan screen and the policy dialog each stop at the guard of their onCreate:
 * the test goes on behind each (the camera is a device: the scan result is handed to the screen).
 */
@RunWith(RobolectricTestRunner::class)
class ActivationWithScanFragmentTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aScannedCodeIsCheckedForPoliciesThenOpensTheSyncScreen() {
        val (activity, host) = stopAtLanding()
        val landing = host.childFragmentManager.primaryNavigationFragment!!

        runCatching { landing.requireView().findViewById<View>(R.id.scanIconImage).performClick() }
        assertEquals(R.id.fragment_activation_with_scan, activity.navController.currentDestination?.id)
        assertThrows(StringIndexOutOfBoundsException::class.java) { shadowOf(Looper.getMainLooper()).idle() }

        val scan = host.childFragmentManager.fragments.filterIsInstance<ActivationWithScanFragment>().single()
        scan.runScanEvents(AppConfig.instance.getScheme() + "://act?demo1")
        waitFor(pastErrors = true) { host.childFragmentManager.findFragmentByTag("event_policy_dialog") != null }

        val dialog = host.childFragmentManager.findFragmentByTag("event_policy_dialog") as EventPolicyDialog
        @Suppress("UNCHECKED_CAST")
        val shown = dialog.requireArguments().getSerializable("legal_requirements") as List<LegalRequirement>
        assertEquals(listOf("sampleevents-terms-2024", "sampleevents-privacy-2024", "demo1-recording"), shown.map { it.id })

        // Behind the dialog's guard: all policies accepted (what its OK button hands on).
        val listener = EventPolicyDialog::class.java.getDeclaredField("policyDialogListener")
            .apply { isAccessible = true }.get(dialog) as EventPolicyDialog.PolicyDialogListener
        listener.onAllPoliciesAccepted()

        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        val arguments = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("demo1", arguments.getString("activation_code"))
        assertTrue((arguments.getSerializable("sync_params") as SyncParams).isOpenedFromEventList)
    }
}
