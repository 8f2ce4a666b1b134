package o

import android.view.View
import android.widget.LinearLayout
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.utils.RenderValues
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * Renders the enum screen's header and element rows (row nav docs) into row views through the row
 * framework (o.RowInflater): each row's render values are its own id and title, its row type
 * (renderInfo.rowNavRenderType) names its layout and its theme directives in the nav.
 */
class RowRenderer {

    fun renderRows(rows: List<Any?>, nav: JsonNode?): List<View> {
        if (rows.isEmpty()) {
            return emptyList()
        }
        val context = ServiceLocator.context()
        val parent = LinearLayout(context)
        return rows.map { row ->
            val doc = row as RenderableNavDoc
            val inflater = inflaterFor(doc)
            inflater.themeDirectives = nav
            // The row's templates render with the row doc's own id and title.
            val values = RenderValues(mapOf("id" to doc.id, "title" to doc.title))
            val info = inflater.preCalculateRow(values) as BaseRowInfo
            val view = inflater.inflate(parent)
            val holder = inflater.createHolder(view)
            inflater.prepare(holder, info)
            inflater.bind(holder, info)
            view
        }
    }

    companion object {
        /** A row doc's inflater: its row type's layout is the layout of that name (RowRenderType's layouts). */
        @JvmStatic
        fun inflaterFor(doc: RenderableNavDoc): RowInflater {
            val context = ServiceLocator.context()
            val rowType = doc.renderInfo?.rowNavRenderType
            val layoutId = context.resources.getIdentifier(rowType ?: "", "layout", context.packageName)
            check(layoutId != 0) { "no row layout for row type '$rowType'" }
            val inflater = BaseRowInflater<BaseRowInfo>()
            inflater.setUp(doc, rowType, layoutId)
            return inflater
        }
    }
}
