/*
 * Opens the "uri" parameter in a custom tab through the navigation controller, and does nothing
 * when that parameter is absent.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import o.UriParser

class OpenExternalUriFunction : PrireRoFunction() {
	override fun execute(fragment: Fragment) {
		(parameters[uriParameter])?.let {
			NavHostFragment.findNavController(fragment).navigate(
				R.id.to_custom_tab,
				UriParser.parse(it as String),
				null,
				null
			)
		}
	}

	companion object {
		const val uriParameter = "uri"
	}
}
