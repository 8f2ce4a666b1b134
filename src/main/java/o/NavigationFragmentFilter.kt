/*
 * Decides which support fragments Datadog RUM tracks as views and what they are called, leaving
 * out Glide's request-manager fragment and the app's navigation host containers.
 */
package o

import androidx.fragment.app.Fragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.datadog.android.rum.tracking.AcceptAllSupportFragments
import common.ViewNameProvider
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment
import app.AppLog

internal class NavigationFragmentFilter : AcceptAllSupportFragments() {

    /**
     * Only these three container and helper types are rejected; every other fragment is tracked.
     */
    override fun accept(component: Fragment): Boolean {
        return component !is SupportRequestManagerFragment && component !is PrireRoNavHostFragment && component !is BottomNavigationNavFragment
    }

    override fun getViewName(component: Fragment): String? {
        // A ViewNameProvider that reports an empty name falls back to the default, so that empty
        // name is not used.
        val viewName: String?
        if (component is ViewNameProvider && component.viewName.isNotEmpty()) viewName = component.viewName
        else viewName = super.getViewName(component)
        AppLog.log("view name: $viewName")
        return viewName
    }

}
