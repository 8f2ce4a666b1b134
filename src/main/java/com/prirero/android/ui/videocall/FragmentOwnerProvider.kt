/*
 * Function object that returns the wrapped fragment on every call, typed as Any.
 */
package com.prirero.android.ui.videocall

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any {
        return fragment
    }
}
