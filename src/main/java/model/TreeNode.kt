package model

import com.fasterxml.jackson.databind.JsonNode

/** A named node of a JSON tree with its children; NamedNode is the one without children. */
abstract class TreeNode(private val name: String, val children: Sequence<TreeNode>, private val node: JsonNode) {
    open fun name(): String = name

    open fun node(): JsonNode = node
}
