package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode

/**
 * The "render" object of a row-rendering nav doc: which row style ("personrow_nav", ...), the
 * mustache templates of the row's fields and a row theme override.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class RowRenderInfo : NavDoc.RenderInfo() {

    private var rowNavRenderType: String? = null

    var rowThemeOverride: JsonNode? = null

    fun getRowNavRenderType(): String? = rowNavRenderType

    fun setRowNavRenderType(rowNavRenderType: String?) {
        this.rowNavRenderType = rowNavRenderType
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
