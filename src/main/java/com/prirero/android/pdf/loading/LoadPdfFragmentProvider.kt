/*
 * Wraps a fixed Fragment as a no-argument function that returns that same fragment on every call.
 */
package com.prirero.android.pdf.loading

import androidx.fragment.app.Fragment

class LoadPdfFragmentProvider(
    private val `$this_activityViewModels`: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return this.`$this_activityViewModels`
    }
}
