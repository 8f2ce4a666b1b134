package com.prirero.android.eventlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lpl.lpleventsv2.R

/** Navigation to the installed-events list (EventListFragment). */
data class EventListDirections(val newAccount: Boolean, val hideInnerEvents: Boolean) : NavDirections {
    override val actionId: Int
        get() = R.id.to_fragment_events

    // One bundle per directions: a caller may add arguments to it before navigating.
    override val arguments: Bundle = EventListFragment.createArguments(newAccount, hideInnerEvents)
}
