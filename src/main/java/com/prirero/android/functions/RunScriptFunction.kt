/*
 * Converts the params value with CouchTyper, logging on failure, and hands it with the path to the
 * shared script executor; any exception goes to the error reporter and is not rethrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment

import com.prirero.android.helpers.CouchTyper

import o.ErrorReporter.report
import shared.provideAppScriptsExecutor as appScriptsExecutor

/**
 * Prirero Function that runs the AppScript at the given path with the given params
 */
class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val parameters = parameters
        // A missing path becomes an empty string, not null.
        val jsPath = parameters[PATH]?.toString().orEmpty()
        val jsParams = CouchTyper.convert(parameters[PARAMS], CouchTyper.FAIL.LOG)

        try {
            // A failed or null conversion falls back to an empty map.
            appScriptsExecutor().executeAppScript(jsPath, jsParams ?: emptyMap())
        } catch (e: Exception) {
            report(e)
        }
    }

    companion object {
        private const val PATH = "path"
        private const val PARAMS = "params"
    }
}
