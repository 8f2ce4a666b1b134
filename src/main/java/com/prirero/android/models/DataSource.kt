package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.utils.ReloadTriggers
import java.io.Serializable

/**
 * Where a nav doc, block or row list gets its data: static values (Enum), an app script
 * (JavaScript) or a node URL (URL). Loaded through [com.prirero.android.models.ds.SourceLoader].
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class DataSource : Serializable {

    enum class Type {
        Enum, JavaScript, URL
    }

    var sourceType: Type? = null

    /** App-script path of a JavaScript source. */
    var jsPath: String? = null

    /** Path of a URL source, appended to the node's event URL. */
    var sourceUrl: String? = null

    /** HTTP method of a URL source, "GET" or "POST". */
    var method: String? = null

    /** Template parameters; for an Enum source, the values themselves. */
    var params: MutableMap<String, Any?> = LinkedHashMap()

    var sourceHeaders: Map<String, String>? = null

    /** Static content of an Enum source. */
    var source: Any? = null

    var reloadTriggers: ReloadTriggers = ReloadTriggers()

    var renderResponse: Boolean = true

    fun shouldRenderResponse(): Boolean = renderResponse

    companion object {
        private const val serialVersionUID = 1L
    }
}
