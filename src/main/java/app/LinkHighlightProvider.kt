/*
 * Supplies at most one drawable. The current highlight is returned only for the page whose index
 * equals its annotation's properties.a(1, Int.MIN_VALUE).
 */
package app

import android.content.Context
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.te

open class LinkHighlightProvider(context: Context) : PageDrawableProvider() {

    init {
        ik.a(context, "context")
    }

    @JvmField
    var highlight: LinkAnnotationHighlight? = null

    @JvmField
    val contextTools: te = te(context)

    final override fun getDrawablesForPage(document: DocumentModel, pageIndex: Int): List<PageDrawable> {
        // With no highlight set, every page gets an empty list.
        val highlight = highlight ?: return emptyList()
        if (highlight.linkAnnotation.properties.a(1, Int.MIN_VALUE) == pageIndex) {
            return listOf(highlight)
        }
        return emptyList()
    }
}
