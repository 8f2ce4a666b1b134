// Stand-in for the Datadog Android SDK (v1 API), which no registry serves: only the members the
// app calls. Which activities and fragments RUM view tracking takes, and under which view name.
package com.datadog.android.rum.tracking

import android.app.Activity
import androidx.fragment.app.Fragment

interface ComponentPredicate<T> {
    fun accept(component: T): Boolean

    /** Null means the component's class name. */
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

interface ViewTrackingStrategy

/** Tracks activities and support fragments as RUM views, filtered by the two predicates. */
class MixedViewTrackingStrategy(
    val trackExtras: Boolean,
    val componentPredicate: ComponentPredicate<Activity>,
    val supportFragmentComponentPredicate: ComponentPredicate<Fragment>
) : ViewTrackingStrategy
