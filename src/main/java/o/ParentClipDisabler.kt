/*
 * Lets a ClapsView draw outside its parent by disabling the parent ViewGroup's clipping.
 */
package o

import android.view.ViewGroup

object ParentClipDisabler : (ClapsView) -> Unit {
    override fun invoke(clappingView: ClapsView) {
        clappingView.parent.let {
            when (it) {
                is ViewGroup -> it.clipChildren = false
            }
        }
    }
}
