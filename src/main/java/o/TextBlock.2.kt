package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action
import kotlin.sequences.emptySequence

class TextBlock(
    private val id: String,
    private val theme: JsonNode,
    private val bodyText: String?,
    private val subtitleText: String?,
    private val titleImageUri: String?,
    private val leftImageUri: String?,
    private val rightImageUri: String?,
    private val actions: List<Action>?
) : Block(id, emptySequence(), theme, 0.toByte()) {

    override fun id(): String {
        return id
    }

    override fun theme(): JsonNode {
        return theme
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextBlock) return false
        if (id() != other.id()) return false
        if (theme() != other.theme()) return false
        if (bodyText != other.bodyText) return false
        if (subtitleText != other.subtitleText) return false
        if (titleImageUri != other.titleImageUri) return false
        if (leftImageUri != other.leftImageUri) return false
        if (rightImageUri != other.rightImageUri) return false
        if (actions != other.actions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id().hashCode()
        result = result * 31 + theme().hashCode()
        result = result * 31 + bodyText.hashCode()
        result = result * 31 + subtitleText.hashCode()
        result = result * 31 + titleImageUri.hashCode()
        result = result * 31 + leftImageUri.hashCode()
        result = result * 31 + rightImageUri.hashCode()
        result = result * 31 + actions.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextBlock(" +
            "id=${id()}, " +
            "theme=${theme()}, " +
            "bodyText=$bodyText, " +
            "subtitleText=$subtitleText, " +
            "titleImageUri=$titleImageUri, " +
            "leftImageUri=$leftImageUri, " +
            "rightImageUri=$rightImageUri, " +
            "actions=$actions)"
    }
}
