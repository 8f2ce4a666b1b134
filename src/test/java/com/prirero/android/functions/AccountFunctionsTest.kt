/*
 * Covers the account functions logout and activateevent, each sent through runFunction to an
 * activity launched on the loading screen. Logout clears the stored event and leaves the events
 * list as the only screen. Activateevent then opens the sync screen with the given code. The first
 * part builds the state the second starts from: the saved event and the visible loading indicator.
 */
package com.prirero.android.functions

import android.view.View
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.waitFor
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account functions, run through PrireRoActivity's function receiver. logout's token
 * revocation and activateevent's other way (the invitation of eid and pid among the stored accounts'
 * invitations) stop at the account lookup's hidden URL (o.AccountLookupFunction).
 */
@RunWith(RobolectricTestRunner::class)
class AccountFunctionsTest {

    /** The events list's screen stops at CoreFragment's guard when created (CoreFragmentTest). */
    @Test
    fun logoutRemovesTheEventForTheEventsListAndActivateEventOpensTheSyncOfItsCode() {
        val repository = ServiceLocator.eventRepository()
        // Saved before launch, so logout has an event to remove; findEvent then shows it is gone.
        runBlocking { repository.saveEvent(PrireRoEvent(eid = "1001", pid = "p1", actCode = "ABC123")) }
        val activity = launchOnLoadingScreen()
        val nav = activity.navController

        runFunction(activity, hashMapOf("method" to "logout", "params" to hashMapOf("source" to "menu")))
        // The events screen's creation throws; runCatching keeps that throwable as stopped. The !!
        // on the next line fails the test if none was thrown.
        val stopped = runCatching { waitFor { nav.currentDestination?.id == R.id.fragment_events } }.exceptionOrNull()
        assertTrue(stopped!!.stackTrace.any { it.className == CoreFragment::class.java.name && it.methodName == "onCreate" })
        assertEquals(R.id.fragment_events, nav.currentDestination?.id)
        // No entry below the events list: logout cleared the back stack, not just pushed a screen.
        assertNull(nav.previousBackStackEntry)
        @Suppress("DEPRECATION")
        assertEquals(mapOf("source" to "menu"), nav.currentBackStackEntry?.arguments?.getSerializable("params"))
        assertNull(runBlocking { repository.findEvent("1001", "p1") })

        // The indicator is shown first so that GONE at the end proves activateevent hid it.
        activity.setLoading(true)
        runFunction(activity, functionUrl("activateevent", """{"actcode":"XYZ789"}"""))
        assertEquals(R.id.fragment_sync, nav.currentDestination?.id)
        val arguments = nav.currentBackStackEntry!!.arguments!!
        assertEquals("XYZ789", arguments.getString("activation_code"))
        @Suppress("DEPRECATION")
        assertEquals(SyncParams.isAnInvitation(true), arguments.getSerializable("sync_params"))
        assertEquals(View.GONE, loadingIndicator(activity).visibility)
    }
}
