package shared

import android.view.View

/** VISIBLE when visible, else INVISIBLE: the view keeps its place in the layout. */
fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** VISIBLE when visible, else GONE: the view gives up its place in the layout. */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
