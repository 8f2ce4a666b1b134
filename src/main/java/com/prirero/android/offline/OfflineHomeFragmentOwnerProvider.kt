/*
 * Hands back the same fragment it was given on every call.
 */
package com.prirero.android.offline

import androidx.fragment.app.Fragment

class OfflineHomeFragmentOwnerProvider(
    private val mocked: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = mocked
}
