/*
 * Turns the activity's loading indicator on or off from the "enabled" parameter; nothing happens
 * when the activity is not a PrireRoActivity.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment

import com.prirero.android.PrireRoActivity

class ShowLoadingIndicatorFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        (root.activity as? PrireRoActivity)?.let { activity ->
            val isLoading = parameters[IS_LOADING_KEY] as? Boolean ?: false
            activity.setLoadingIndicator(isLoading)
        }
    }

    companion object {
        private const val IS_LOADING_KEY = "enabled"
    }
}
