/*
 * When invoked, navigates from the sync fragment either to the event list or to the landing page,
 * as useEventList selects, and pops the back stack up to and including the nav_graph destination.
 * Any exception thrown by the navigation call is logged rather than propagated.
 */
package com.prirero.android.fragments.sync

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import o.ErrorLogger

internal class ErrorDialogAction(
    private val useEventList: Boolean,
    private val fragment: SyncFragment
) : () -> Unit {
    override fun invoke() {
        val action: NavDirections =
            if (useEventList) {
                EventListFragment
                    .navDirection(false)
            } else {
                LandingPageFragment
                    .landingPageDirections()
            }

        try {
            NavHostFragment
                .findNavController(fragment)
                .navigate(
                    action,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, true)
                        .build(),
                )
        } catch (exception: Exception) {
            ErrorLogger.log(exception)
        }
    }
}
