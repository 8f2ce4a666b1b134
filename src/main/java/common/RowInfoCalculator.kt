package common

import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

/** Builds a row model from one document of a list, before the row is shown. */
interface RowInfoCalculator<I : RowInfo> {
    fun preCalculateRow(values: RenderValues): I
}
