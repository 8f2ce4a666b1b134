package o

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo
import com.prirero.android.utils.RenderValues

/** Row info calculator of the (first) session rows: the base row fields on a SessionRowInfo. */
open class RowInfoBuilder : BaseRowInflater<BaseRowInfo>() {
    override fun createRowInfo(): BaseRowInfo = SessionRowInfo()

    open fun createRowInfo(data: RenderValues): BaseRowInfo = calculateBaseRow(data)
}
