package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.NavEvent
import java.io.Serializable

/**
 * A screen ("nav") description sent by the event node: its type picks the fragment, its data
 * source feeds it, its templates and "on" events drive what it shows and does.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true,
    defaultImpl = NavDoc::class
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "enum_nav", value = EnumNavDoc::class),
    JsonSubTypes.Type(name = "conversation_nav", value = MessageNavDoc::class),
    JsonSubTypes.Type(name = "newmessage_nav", value = MessageNavDoc::class),
    JsonSubTypes.Type(name = "blocks_list_nav", value = BlocksListNavDoc::class),
    JsonSubTypes.Type(name = "list_nav", value = DecoratedNavDoc::class),
    JsonSubTypes.Type(name = "scanner_nav", value = ScannerNavDoc::class),
    JsonSubTypes.Type(name = "agenda_nav", value = AgendaNavDoc::class),
    JsonSubTypes.Type(name = "document_nav", value = DocumentNavDoc::class),
    JsonSubTypes.Type(name = "webview_nav", value = WebViewNavDoc::class),
    JsonSubTypes.Type(name = "", value = WebViewNavDoc::class)
)
open class NavDoc : Serializable {

    @JsonProperty("_id")
    var id: String? = null

    /** The nav string ("blocks_nav", "enum_nav", ...) that picks the screen. */
    var type: String? = null

    var title: String? = null

    @JsonProperty("ds")
    var dataSource: DataSource? = null

    /** Full-screen navs hide the bottom bar and the toolbar. */
    @JsonProperty("fullscreen")
    var isFullscreen: Boolean = false

    @JsonProperty("on")
    var navEventSpecs: ArrayList<NavEvent> = ArrayList()

    @JsonProperty("templates")
    var mustacheTemplates: Map<String, Any?> = emptyMap()

    /** Toolbar items (each with an icon and "on" events). */
    var toolbar: List<Map<String, Any?>> = emptyList()

    var analyticParams: Map<String, Any?>? = null

    /** The nav's own translations, looked up before the app's (o.Localizer). */
    var i18n: Map<String, Any?>? = null

    /** A paged remote source: a list nav with one opens the paginated list screen. */
    var remoteDs: DataSource? = null

    var gridLayout: Boolean = false

    fun getMustacheTemplate(key: String): String? = mustacheTemplates[key] as? String

    fun useGridLayout(): Boolean = gridLayout

    override fun toString(): String = "${javaClass.simpleName}(id=$id, type=$type)"

    /**
     * The "render" object: row style, field templates and pagination templates of a nav that
     * renders rows.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    open class RenderInfo : Serializable {

        @JsonProperty("templates")
        var mustacheTemplates: Map<String, Any?> = emptyMap()

        var paginationTemplates: PaginationTemplates? = null

        @JsonIgnoreProperties(ignoreUnknown = true)
        open class PaginationTemplates : Serializable {
            var nextPage: String? = null
            var previousPage: String? = null

            companion object {
                private const val serialVersionUID = 1L
            }
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
