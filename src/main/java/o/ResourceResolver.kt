package o

import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Builds rows of the doc's list: one document with the doc's row calculator, or each of [rows]
 * with its session type's row calculator (the doc's render info for that type; a doc without per
 * type renders has one for all).
 */
class ResourceResolver<T : RowInfo>(private val doc: RenderableNavDoc) {
    internal var rows: List<Map<String, Any?>> = emptyList()

    /** The doc's row calculator (its row type's when none is set); null without one. */
    @Suppress("UNCHECKED_CAST")
    fun resolve(values: Map<String, Any?>): T? =
        (doc.rowInfoCalculator ?: doc.rowRenderType.getRowInfoCalculator<RowInfo>(doc))?.preCalculateRow(RenderValues(values)) as? T

    /** The rows built on [dispatcher], in order; a row without a calculator is left out. */
    @Suppress("UNCHECKED_CAST")
    fun resolve(dispatcher: CoroutineDispatcher): Flow<T> = flow {
        for (row in rows) {
            val calculator = doc.getRowRenderType(SessionsNavFragment.SessionType.fromRow(row).key).getRowInfoCalculator<RowInfo>(doc)
            (calculator?.preCalculateRow(RenderValues(row)) as T?)?.let { emit(it) }
        }
    }.flowOn(dispatcher)
}

/** The sessions screen's resolver of its loaded [rows]. */
fun ResourceResolver(doc: RenderableNavDoc, rows: List<Map<String, Any?>>): ResourceResolver<BaseRowInfo> =
    ResourceResolver<BaseRowInfo>(doc).also { it.rows = rows }
