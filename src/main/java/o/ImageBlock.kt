/*
 * Holds an image block's id, theme JSON and optional image URL, description, title and actions,
 * and passes an empty child sequence to Block. It compares, hashes and prints as a value.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action
import kotlin.sequences.emptySequence

class ImageBlock(
    override val id: String,
    override val theme: JsonNode,
    private val imageUrl: String?,
    private val contentDescription: String?,
    private val title: String?,
    private val actions: List<Action>?
) : Block(id, emptySequence(), theme) {

    /**
     * Two blocks are equal only when all six constructor values match, with null equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageBlock) return false
        if (id != other.id) return false
        if (theme != other.theme) return false
        if (imageUrl != other.imageUrl) return false
        if (contentDescription != other.contentDescription) return false
        if (title != other.title) return false
        if (actions != other.actions) return false
        return true
    }

    /**
     * Uses the same field order as equals, multiplying by 31 and using 0 for null fields, so equal
     * blocks hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageBlock(id=$id, theme=$theme, imageUrl=$imageUrl, " +
                "contentDescription=$contentDescription, title=$title, actions=$actions)"
    }
}
