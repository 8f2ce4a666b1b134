/*
 * Navigates to a destination on behalf of a Fragment. When the fragment's activity is resumed, it
 * uses the fragment's NavController. Otherwise it brings PrireRoActivity forward with the
 * directions packed into the intent.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import o.ErrorLogger
import androidx.navigation.NavDirections

abstract class UIPrireRoFunction : PrireRoFunction() {

    open fun addTopFragment(fragment: Fragment, navDirections: NavDirections) {
        try {
            val activity = fragment.activity
            // A missing activity or lifecycle counts as not visible; only RESUMED or a later state
            // navigates directly.
            val isActivityVisible = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false
            if (isActivityVisible) {
                NavHostFragment.findNavController(fragment).navigate(navDirections)
            } else {
                // REORDER_TO_FRONT brings an existing PrireRoActivity forward, carrying the action
                // id and arguments for it to navigate.
                val intent = Intent(fragment.context, PrireRoActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra("NAV_DIRECTIONS_ID", navDirections.actionId)
                    putExtra("NAV_DIRECTIONS_BUNDLE", navDirections.arguments)
                }
                fragment.context?.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure, for example from navigate, is logged and swallowed, so callers get no
            // signal that the navigation did not happen.
            ErrorLogger.logError(e)
        }
    }
}
