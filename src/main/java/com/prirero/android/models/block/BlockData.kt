package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import java.io.Serializable

/**
 * A block's data: content, actions and theme directives, embedded in the block or loaded from its
 * data source.
 *
 * @param <C> content type
 * @param <A> actions type
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BlockData<C : BlockContent, A> : Serializable {

    @JsonProperty("content")
    var content: C? = null

    @JsonProperty("actions")
    var actions: A? = null

    @JsonProperty("theme")
    var blockTheme: JsonNode = MissingNode.getInstance()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as BlockData<*, *>
        return content == other.content && actions == other.actions && blockTheme == other.blockTheme
    }

    override fun hashCode(): Int = arrayOf(content, actions, blockTheme).contentHashCode()

    companion object {
        private const val serialVersionUID = 1L
    }
}
