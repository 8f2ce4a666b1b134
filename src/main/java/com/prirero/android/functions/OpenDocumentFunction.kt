/*
 * Runs the app script named "openDocument" with this function's parameters, or an empty map, and
 * reports any exception instead of rethrowing it.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import shared.provideAppScriptsExecutor
import o.ErrorReporter

class OpenDocumentFunction : PrireRoFunction() {
	override fun execute(fragment: Fragment) {
		try {
			provideAppScriptsExecutor().executeAppScript(
				"openDocument",
				parameters ?: mapOf()
			)
		} catch (e: Exception) {
			ErrorReporter.report(e)
		}
	}
}
