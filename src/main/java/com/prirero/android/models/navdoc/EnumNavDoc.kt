package com.prirero.android.models.navdoc

/**
 * A tabs / menu screen: header rows above a list of element rows, each row its own nav doc.
 */
open class EnumNavDoc : NavDoc() {

    var headers: List<RowNavDoc> = emptyList()

    var elements: List<RowNavDoc> = emptyList()

    /** Shows the header rows as a banner above the elements. */
    var bannerLayoutEnabled: Boolean = false

    fun isBannerLayoutEnabled(): Boolean = bannerLayoutEnabled

    companion object {
        private const val serialVersionUID = 1L
    }
}
