package o

import android.view.View
import com.fasterxml.jackson.databind.JsonNode

/**
 * Renders the enum screen's header and element rows (row nav docs) into row views, each by the
 * inflater of its row type (RowRenderType's inflaters: the row framework of part G, G12). That
 * framework is not in the build: a screen without rows renders, any row stops here, naming it.
 */
class RowRenderer {

    fun renderRows(rows: List<Any?>, nav: JsonNode?): List<View> {
        if (rows.isEmpty()) {
            return emptyList()
        }
        throw UnsupportedOperationException("row inflaters (RowRenderType, row framework) are not in the build")
    }
}
