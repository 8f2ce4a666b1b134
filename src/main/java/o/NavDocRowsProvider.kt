/*
 * Fixes RowsProvider to BaseRowInfo rows, passing the render document and values straight through.
 */
package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class NavDocRowsProvider(
    render: RenderableNavDoc,
    values: List<Map<String, Any>>
) : RowsProvider<BaseRowInfo>(render, values)
