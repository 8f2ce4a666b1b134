package com.prirero.android.models

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.models.navdoc.NavDoc

/**
 * An event's theme document: "default" directives for every screen, per-nav directives under
 * "navs" (by nav type or nav id), per-block and per-row directives under "blocks" and "rows", and
 * the activation screens' "activation_screens". A nav's, block's or row's directives are the
 * general ones overlaid with the specific ones.
 *
 * @param isBundled true for the theme shipped with the app, false for an event's own theme
 */
class EventTheme(val json: JsonNode, val isBundled: Boolean) {

    private val root: JsonNode
        get() = json


    /** Directives every screen starts from (navigation bar, background ...). */
    val default: JsonNode
        get() = root.path("default")

    val activationScreens: JsonNode
        get() = root.path("activation_screens")

    /** The directives of each nav, by nav id ("navs"). */
    val mNavs: Map<String, JsonNode> = json.path("navs").fields().asSequence().associate { it.key to it.value }

    /** A nav's directives: the defaults overlaid with the nav type's and then the nav id's. */
    fun getNav(navDoc: NavDoc): JsonNode {
        val navs = root.path("navs")
        return merge(default, navs.path(navDoc.type ?: ""), navs.path(navDoc.id ?: ""))
    }

    /** The directives of a nav named by key (a nav type or id), over the defaults. */
    fun getNav(navKey: String): JsonNode = merge(default, root.path("navs").path(navKey))

    /**
     * A block's directives: the block type's, overlaid with the nav's directives for that type
     * and then the block's own theme.
     */
    fun getBlock(blockTypeString: String, navThemeDirectives: JsonNode?, overrides: JsonNode?): JsonNode =
        merge(
            root.path("blocks").path(blockTypeString),
            navThemeDirectives?.path("blocks")?.path(blockTypeString) ?: MissingNode.getInstance(),
            overrides ?: MissingNode.getInstance()
        )

    /** A row's directives: the row type's, overlaid with the nav's and then the row's override. */
    fun getRow(rowTypeString: String?, navDirectives: JsonNode?, override: JsonNode?): JsonNode =
        merge(
            root.path("rows").path(rowTypeString ?: ""),
            navDirectives?.path("rows")?.path(rowTypeString ?: "") ?: MissingNode.getInstance(),
            override ?: MissingNode.getInstance()
        )

    companion object {
        /** Deep merge of object nodes, later ones winning; non-object nodes count as absent. */
        @JvmStatic
        fun merge(vararg nodes: JsonNode): JsonNode {
            val result: ObjectNode = JsonNodeFactory.instance.objectNode()
            for (node in nodes) {
                if (node.isObject) mergeInto(result, node)
            }
            return result
        }

        private fun mergeInto(target: ObjectNode, source: JsonNode) {
            val names = source.fieldNames()
            while (names.hasNext()) {
                val name = names.next()
                val value = source.get(name)
                val existing = target.get(name)
                if (value.isObject && existing != null && existing.isObject) {
                    mergeInto(existing as ObjectNode, value)
                } else {
                    target.set<JsonNode>(name, value.deepCopy())
                }
            }
        }
    }
}
