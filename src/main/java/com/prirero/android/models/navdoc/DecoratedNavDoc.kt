package com.prirero.android.models.navdoc

/**
 * A list nav whose rows may be grouped or indexed under section headers.
 */
open class DecoratedNavDoc : SearchableAndFilterableNavDoc() {

    enum class DecorationType {
        PlainDecoration, IndexedDecoration, GroupedDecoration
    }

    var decorationType: DecorationType = DecorationType.PlainDecoration

    companion object {
        private const val serialVersionUID = 1L
    }
}
