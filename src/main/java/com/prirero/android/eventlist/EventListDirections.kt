package com.prirero.android.eventlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lpl.lpleventsv2.R

/** Navigation to the installed-events list (EventListFragment). */
data class EventListDirections(val newAccount: Boolean, val hideInnerEvents: Boolean) : NavDirections {
    override val actionId: Int
        get() = R.id.to_fragment_events

    override val arguments: Bundle
        get() = EventListFragment.createArguments(newAccount, hideInnerEvents)
}
