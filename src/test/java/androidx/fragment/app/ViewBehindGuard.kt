package androidx.fragment.app

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * For a screen whose onCreate is an integrity guard (CoreFragment.onCreate) and which is added but
 * stopped there: makes its view as the fragment manager does after onCreate (the view's lifecycle
 * owner, onCreateView, onViewCreated); the view's lifecycle is created, short of started.
 */
fun Fragment.createViewBehindGuard(inflater: LayoutInflater): View {
    performCreateView(inflater, null, null)
    performViewCreated()
    mViewLifecycleOwner!!.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    return requireView()
}
