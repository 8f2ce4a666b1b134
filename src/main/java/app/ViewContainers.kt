package app

import android.view.View
import android.view.ViewGroup

/** Moves a renderer view (a call participant's video) into a container, out of the one that held it. */
object ViewContainers {
    fun attach(view: View, container: ViewGroup) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
