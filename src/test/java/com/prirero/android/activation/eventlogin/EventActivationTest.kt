package com.prirero.android.activation.eventlogin

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.SyncViewModel
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.stopAtLanding
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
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
 * An event code with the participant's email (ActivationPagePresenter.checkActivation ->
 * activateWithActivationPlus) opens the sync screen in place of the activation flow, which activates
 * the event on the server stand-in and installs it. The event-login screen stops at its onCreate
 * guard, so the landing screen (behind its own guard) takes the same way to the sync screen, whose
 * view-model store has a guard too: the test runs its sync behind it.
 */
@RunWith(RobolectricTestRunner::class)
class EventActivationTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun codeAndEmailActivateTheEventOnTheServer() {
        val (activity, host) = stopAtLanding()
        val landing = host.childFragmentManager.primaryNavigationFragment as LandingPageFragment

        val directions = SyncFragment.createDirections("DEMO1", null, NodeInfo.ActivationPlus("email", "ada@example.com"))
        landing.showFragment(directions.actionId, directions.arguments, false, true)
        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)

        // The sync screen's onCreate stops at the guard of its view-model store (ActivityViewModelStore);
        // behind it the screen syncs on the activity's SyncViewModel.
        assertThrows(RuntimeException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        val viewModel = ViewModelProvider(activity)[SyncViewModel::class.java]
        viewModel.sync(directions.arguments.getString("activation_code")!!, SyncParams.INSTANCE,
            directions.arguments.getSerializable("activation_plus") as NodeInfo.ActivationPlus)
        // The sync then switches to the event (RumUpdateContext), whose session request stops at the node
        // client's integrity guard (EventRepository.fetchSession): the sync ends in ERROR, the event installed.
        waitFor { viewModel.state.value == SyncEventType.ERROR }

        assertEquals(SyncEventType.ERROR, viewModel.state.value)
        assertEquals("1001", viewModel.event?.eid)
        assertTrue(runBlocking { ServiceLocator.eventRepository().hasActCode("DEMO1") })
        assertEquals(1, server.store.sessions.size)
    }
}
