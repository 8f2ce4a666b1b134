package o

import android.graphics.RectF
import com.pspdfkit.datastructures.Range
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.lf

import java.util.Collections
import java.util.Locale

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
