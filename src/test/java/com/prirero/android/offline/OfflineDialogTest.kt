/*
 * Two tests. The first expects showing OfflineDialog to fail inside its onCreate. The second calls
 * the dialog's action objects and helpers directly: the refresh flag and its timed reset, the
 * shared offline-mode flag in ServiceLocator, and which connection states FilteredRumEvents lets
 * through.
 */
package com.prirero.android.offline

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import core.ConnectionState
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The offline dialog stops at its start guard; behind it, its Refresh and Use-offline actions. */
@RunWith(RobolectricTestRunner::class)
class OfflineDialogTest {

    @Test
    fun showingTheDialogStopsAtTheIntegrityGuardInOnCreate() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        try {
            OfflineDialog.create().show(activity.supportFragmentManager, "")
            // Committing show is asynchronous, so running the pending transactions makes the
            // onCreate failure throw inside the try rather than after it.
            activity.supportFragmentManager.executePendingTransactions()
            fail("the integrity guard in onCreate let the dialog through")
        } catch (expected: RuntimeException) {
            // onCreate reads the hidden class table, which ships empty.
            assertTrue(expected.stackTrace.any { it.className == OfflineDialog::class.java.name && it.methodName == "onCreate" })
        }
    }

    @Test
    fun refreshSpinsThreeSecondsAndUseOfflineSetsOfflineMode() = runBlocking {
        val refreshing = mutableStateOf(false)
        SetRefreshingTrue(refreshing).invoke()
        assertTrue(refreshing.value)
        val started = System.currentTimeMillis()
        // resetRefreshState suspends, which runBlocking allows. An elapsed time of at least 3000
        // ms shows it waits before clearing the flag.
        resetRefreshState(refreshing)
        assertTrue(System.currentTimeMillis() - started >= 3000)
        assertFalse(refreshing.value)

        // The flag starts false. Invoking the action sets it with no dialog shown.
        assertFalse(ServiceLocator.offlineMode().isOffline.value)
        OpenDialogAction(OfflineDialog.create()).invoke()
        assertTrue(ServiceLocator.offlineMode().isOffline.value)

        // Of Disconnected, Connected and NodeDown, only Connected passes.
        val passed = FilteredRumEvents(flowOf(ConnectionState.Disconnected, ConnectionState.Connected, ConnectionState.NodeDown)).toList()
        assertEquals(listOf(ConnectionState.Connected), passed)
    }
}
