package androidx.fragment.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

/**
 * For a screen whose onCreate stops at its guard: gives the added (not created) fragment its view and a
 * resumed view lifecycle, as the fragment manager does after onCreate (onCreateView, onViewCreated).
 */
fun Fragment.createViewBehindOnCreate(inflater: LayoutInflater, container: ViewGroup?): View {
    performCreateView(inflater, container, null)
    performViewCreated()
    listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME).forEach { mViewLifecycleOwner!!.handleLifecycleEvent(it) }
    return requireView()
}
