/*
 * Holds the toolbar's button views and the listener that click handlers such as
 * SearchClickListener forward to. Each button view stays null until it is assigned.
 */
package o

import android.widget.ImageView

open class ToolbarButtons(internal val listener: ToolbarActions.Listener) : ToolbarActions {
    var shareButton: ImageView? = null
    var editButton: ImageView? = null
    var searchButton: ImageView? = null
    var gridButton: ImageView? = null
    var qnaButton: ImageView? = null
}
