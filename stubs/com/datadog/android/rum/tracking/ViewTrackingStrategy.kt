// Stand-in for the Datadog Android SDK (not served): view tracking strategies and predicates.
package com.datadog.android.rum.tracking

import android.app.Activity
import androidx.fragment.app.Fragment

interface ViewTrackingStrategy

interface ComponentPredicate<T> {
    fun accept(component: T): Boolean
    fun getViewName(component: T): String?
}

open class AcceptAllActivities : ComponentPredicate<Activity> {
    override fun accept(component: Activity): Boolean = true
    override fun getViewName(component: Activity): String? = null
}

open class AcceptAllSupportFragments : ComponentPredicate<Fragment> {
    override fun accept(component: Fragment): Boolean = true
    override fun getViewName(component: Fragment): String? = null
}

/**
 * The stub only holds its arguments; the SDK's strategy tracks activities and fragments as RUM
 * views.
 */
class MixedViewTrackingStrategy(
    val trackExtras: Boolean,
    val componentPredicate: ComponentPredicate<Activity> = AcceptAllActivities(),
    val supportFragmentComponentPredicate: ComponentPredicate<Fragment> = AcceptAllSupportFragments()
) : ViewTrackingStrategy
