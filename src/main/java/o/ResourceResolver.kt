package o

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

/** Builds a row of the doc's list from one document with the doc's row calculator; null without one. */
class ResourceResolver<T : RowInfo>(private val doc: NavDoc) {
    @Suppress("UNCHECKED_CAST")
    fun resolve(values: Map<String, Any?>): T? =
        doc.rowInfoCalculator?.preCalculateRow(RenderValues(values)) as? T
}
