/*
 * Finishes the fragment's activity when invoked, and does nothing while the fragment has no
 * activity.
 */
package com.prirero.android.offline

internal class OfflineHomeFinishAction(private val fragment: OfflineHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
