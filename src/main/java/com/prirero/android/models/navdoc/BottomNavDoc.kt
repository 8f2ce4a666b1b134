package com.prirero.android.models.navdoc

/**
 * The bottom tab bar: its data source gives the tab items.
 */
open class BottomNavDoc : NavDoc() {

    var bottomNavIndex: Int = 0

    companion object {
        private const val serialVersionUID = 1L
    }
}
