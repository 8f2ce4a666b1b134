package com.prirero.android.fragments.sync

import android.os.Looper
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.stopAtLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sync screen stops at its view-model store's guard (ActivityViewModelStore); behind it, a
 * failed sync's OK (ErrorDialogAction) goes to the event list the screen was opened from, or else to
 * the landing page, clearing the way back.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorDialogActionTest {

    @Test
    fun aFailedSyncGoesBackToTheEventListItCameFromOrToTheLandingPage() {
        val (activity, host) = stopAtLanding()
        val landing = host.childFragmentManager.primaryNavigationFragment as LandingPageFragment
        val directions = SyncFragment.createDirections("DEMO1", SyncParams.openedFromEventList(true), null)
        landing.showFragment(directions.actionId, directions.arguments, false, true)
        assertThrows(RuntimeException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        val sync = host.childFragmentManager.fragments.filterIsInstance<SyncFragment>().single()

        ErrorDialogAction(true, sync).invoke()
        assertEquals(R.id.fragment_events, activity.navController.currentDestination?.id)

        ErrorDialogAction(false, sync).invoke()
        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        assertEquals(null, activity.navController.previousBackStackEntry)
    }
}
