package com.prirero.android.models.navdoc

/**
 * One row of a menu or header list (an element of an enum nav): rendered by its own row style.
 */
open class RowNavDoc : RenderableNavDoc() {

    /** Row height in dp; 0 keeps the layout's height. */
    var rowHeight: Int = 0

    companion object {
        private const val serialVersionUID = 1L
    }
}
