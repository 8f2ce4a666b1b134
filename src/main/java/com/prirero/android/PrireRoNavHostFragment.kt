/*
 * A navigation host fragment that adds a Chrome Custom Tabs navigator to its controller and
 * reports a fixed view name.
 */
package com.prirero.android

import androidx.navigation.NavHostController
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import common.ViewNameProvider

class PrireRoNavHostFragment : androidx.navigation.fragment.NavHostFragment(), ViewNameProvider {

    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)

        // The navigator is added only while a context is attached; otherwise the controller keeps
        // just its default navigators.
        context?.let {
            navHostController.navigatorProvider.addNavigator(ChromeCustomTabsNavigator(it))
        }
    }

    override fun getViewName(): String {
        return "nav-host"
    }
}
