/*
 * Callback that sets the shared refreshing state to true when invoked.
 */
package com.prirero.android.offline

import androidx.compose.runtime.MutableState

internal class SetRefreshingTrue(
        private val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() = run { refreshing.value = true }
}
