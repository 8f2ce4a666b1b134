package androidx.fragment.app

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

/**
 * For a fragment whose onCreate stopped at its guard (CoreFragment's integrity check): runs the
 * steps the fragment manager runs after onCreate, as it runs them: the view (onCreateView with the
 * view's lifecycle owner), onViewCreated, then the view's lifecycle up to resumed. In this package
 * for the fragment's own package-private steps.
 */
fun Fragment.createViewBehindGuard(container: ViewGroup? = null): View {
    performCreateView(layoutInflater, container, null)
    performViewCreated()
    mViewLifecycleOwner!!.handleLifecycleEvent(Lifecycle.Event.ON_START)
    mViewLifecycleOwner!!.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    return requireView()
}
