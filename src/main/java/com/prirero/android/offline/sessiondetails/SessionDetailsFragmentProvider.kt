/*
 * Wraps a fixed Fragment as a no-argument function that returns that same fragment on every call.
 */
package com.prirero.android.offline.sessiondetails

import androidx.fragment.app.Fragment

class SessionDetailsFragmentProvider(
    private val `$this_activityViewModels`: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return this.`$this_activityViewModels`
    }
}
