/*
 * Lets the navigation graph open web pages. navigate reads a Uri from the arguments and launches
 * it in a Custom Tab. It always returns null and adds nothing to a back stack, and popBackStack
 * always reports success.
 */
package com.prirero.android.utils.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Navigator for the graph's <chromeCustomTab> destinations: opens the Uri under URI_KEY in a
 * Custom Tab, outside the back stack.
 */
@Navigator.Name("chromeCustomTab")
class ChromeCustomTabsNavigator(private val context: Context) : Navigator<ChromeCustomTabsNavigator.Destination>() {

    class Destination(navigator: Navigator<out NavDestination>) : NavDestination(navigator)

    override fun createDestination() = Destination(this)

    override fun navigate(destination: Destination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination? {
        /**
         * If args are null or hold no Uri under URI_KEY, nothing opens and null is returned.
         */
        @Suppress("DEPRECATION")
        val uri = args?.get(URI_KEY) as? Uri ?: return null
        CustomTabsIntent.Builder().build().launchUrl(context, uri)
        return null
    }

    override fun popBackStack() = true

    companion object {
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }
}
