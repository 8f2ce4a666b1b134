package androidx.fragment.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

/**
 * For a fragment whose onCreate stopped at its guard (CoreFragment's integrity check): runs the
 * steps the fragment manager runs after onCreate, as it runs them: the view (onCreateView with the
 * view's lifecycle owner), onViewCreated, then the view's lifecycle up to resumed, or only created
 * (`started = false`). In this package for the fragment's own package-private steps.
 */
fun Fragment.createViewBehindGuard(inflater: LayoutInflater = layoutInflater, container: ViewGroup? = null,
                                   started: Boolean = true): View {
    performCreateView(inflater, container, null)
    performViewCreated()
    val events = if (started) listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME)
    else listOf(Lifecycle.Event.ON_CREATE)
    events.forEach { mViewLifecycleOwner!!.handleLifecycleEvent(it) }
    return requireView()
}
