package o

import android.view.ViewGroup

object ParentClipDisabler : (ClappingView) -> Unit {
    override fun invoke(clappingView: ClappingView) {
        clappingView.parent.let {
            // Parents that are not a ViewGroup are left unchanged.
            when (it) {
                is ViewGroup -> it.clipChildren = false
            }
        }
    }
}
