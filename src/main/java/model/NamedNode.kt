/*
 * Stores a name and a Jackson JsonNode in its own fields, passing them with an empty sequence to
 * the TreeNode constructor.
 */
package model

import com.fasterxml.jackson.databind.JsonNode
import kotlin.sequences.emptySequence

class NamedNode(name: String, node: JsonNode) : TreeNode(name, emptySequence(), node) {
    private val name: String
    private val node: JsonNode

    init {
        this.name = name
        this.node = node
    }

    /**
     * The name() and node() overrides return these private fields rather than anything the
     * superclass holds.
     */
    override fun name(): String {
        return name
    }

    override fun node(): JsonNode {
        return node
    }
}
