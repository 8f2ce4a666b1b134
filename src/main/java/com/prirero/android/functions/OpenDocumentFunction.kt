package com.prirero.android.functions

import androidx.fragment.app.Fragment
import o.AppScriptsProvider
import o.ErrorReporter

class OpenDocumentFunction : PrireRoFunction() {
	override fun execute(fragment: Fragment) {
		try {
			AppScriptsProvider.executor().executeAppScript(
				"openDocument",
				parameters ?: mapOf()
			)
		} catch (e: Exception) {
			ErrorReporter.report(e)
		}
	}
}
