/*
 * Reads nav_id, falling back to the entry under the empty key when it is null or empty, then pops
 * back to fragment_home and navigates up. Exceptions go to the error reporter.
 */
package com.prirero.android.functions

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.lpl.lpleventsv2.R

import o.ErrorReporter.report

class ShowNavFunction : UIPrireRoFunction() {

    /**
     * options: {
    nav_id: string
    }
     *
     */
    override fun execute(frg: Fragment) {
        try {
            val params = parameters
            val navId = (params[NAV_ID] as String?).takeUnless { TextUtils.isEmpty(it) } ?: params[""]
            val navController = NavHostFragment.findNavController(frg)

            // Returns false when fragment_home is not on the back stack or nothing was above it;
            // navigateUp is then skipped.
            val repopulateBackStack = navController.popBackStack(R.id.fragment_home, false)

            if (repopulateBackStack) {
                navController.navigateUp()
            }

        } catch (e: Exception) {
            report(e)
        }
    }

    companion object {
        private const val NAV_ID = "nav_id"
    }
}
