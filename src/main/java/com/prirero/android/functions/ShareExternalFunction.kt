/*
 * Passes the "params" map and the fragment to a new ShareHelper; missing params end the call
 * silently, and exceptions go to the error reporter.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment

import com.prirero.android.helpers.ShareHelper

import o.ErrorReporter.report

class ShareExternalFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {

        try {
            @Suppress("UNCHECKED_CAST")
            val params: Map<String, String> = parameters[PARAMS] as? Map<String, String> ?: return
            val shareHelper = ShareHelper()
            shareHelper.share(fragment, params)
        } catch (e: Exception) {
            report(e)

        }

    }

    companion object {
        private const val PARAMS = "params"
    }

}
