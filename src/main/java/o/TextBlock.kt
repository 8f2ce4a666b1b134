package o

import android.graphics.RectF
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action
import com.pspdfkit.datastructures.Range
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.lf

import java.util.Collections
import java.util.Locale
import kotlin.sequences.emptySequence

/** A block of text extracted from a [PdfDocument], with its page location. */
class TextBlock(
    /** The extracted text. */
    private val text: String?,
    /** Zero-based index of the page the text belongs to. */
    val pageIndex: Int,
    /** The range of the text block on the page. */
    val range: Range,
    pageRects: List<RectF>,
    private val verbosity: TextBlockLayout?
) : Comparable<TextBlock> {
    /** The page rects covering the [text]. */
    val pageRects: List<RectF>

    init {
        if (pageRects.size == 0) {
            throw IllegalArgumentException(
                    "Provided pageRects list is empty. Cant't create a TextBlock without at least one rect.")
        }
        this.pageRects = Collections.unmodifiableList(pageRects)
    }


    companion object {
        /**
         * Creates a text block from the page text within the given range.
         *
         * @param document the document to extract the text from.
         * @param pageIndex the zero-based index of the page to extract the text from.
         * @param range the range to extract the text from.
         * @return a new TextBlock containing the extracted text and its page rects.
         */
        @JvmStatic
        operator fun invoke(document: PdfDocument, pageIndex: Int, range: Range): TextBlock {
            ik.a(document, "document")
            ik.a(range, "range")
            if (pageIndex >= document.pageCount) {
                throw IllegalArgumentException(
                        String.format(Locale.getDefault(), "pageIndex %d exceeds document page count of %d.", *arrayOf<Any>(pageIndex, document.pageCount)))
            }
            val pageTextRects = document.getPageTextRects(pageIndex, range.startPosition, range.length, true)
            val pageText = document.getPageText(pageIndex, range.startPosition, range.length)
            return TextBlock(pageText, pageIndex, range, pageTextRects, null)
        }
    }

    override fun compareTo(other: TextBlock): Int {
        return if (other.pageIndex != pageIndex) {
            pageIndex - other.pageIndex
        } else {
            if (verbosity == null && other.verbosity == null) {
                range.startPosition - other.range.startPosition
            } else {
                val thisRect = lf.a(pageRects)
                val otherRect = lf.a(other.pageRects)
                when {
                    otherRect.bottom > thisRect.top -> (otherRect.top - thisRect.top).toInt()
                    thisRect.bottom > otherRect.top -> (otherRect.top - thisRect.top).toInt()
                    else -> (thisRect.left - otherRect.left).toInt()
                }
            }
        }
    }

    override fun toString(): String {
        return "TextBlock{" +
                "text='" + text + '\'' +
                ", pageIndex=" + pageIndex +
                ", range=" + range +
                ", pageRects=" + pageRects +
                '}'
    }
}

/** The feed's text block (as BlockMapper builds it): body, subtitle, images and actions. */
class TextBlockModel(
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
        if (other !is TextBlockModel) return false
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
        return "TextBlockModel(" +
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
