package com.prirero.android.models.navdoc

/**
 * A document (PDF or page) to show; its analytic params carry the document id.
 */
open class DocumentNavDoc : NavDoc() {

    var url: String? = null

    var name: String? = null

    var cacheable: Boolean = false

    companion object {
        private const val serialVersionUID = 1L
    }
}
