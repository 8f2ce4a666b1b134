package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * A nav doc whose content is a list of rows, each rendered from the "render" object.
 */
open class RenderableNavDoc : NavDoc() {

    @JsonProperty("render")
    private var baseRenderInfo: RowRenderInfo? = null

    /** A doc with no "render" object gets a new empty one on each call. */
    open fun getRenderInfo(): RowRenderInfo = baseRenderInfo ?: RowRenderInfo()

    /** One render object serves every row type unless a subclass keeps one per type. */
    open fun getRenderInfo(sessionType: String?): RowRenderInfo = getRenderInfo()

    open val rowThemeOverride: JsonNode?
        get() = getRenderInfo().rowThemeOverride

    companion object {
        private const val serialVersionUID = 1L
    }
}
