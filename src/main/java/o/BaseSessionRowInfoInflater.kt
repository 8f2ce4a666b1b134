package o

import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.RenderValues

/** Row info calculator of session rows: the base row fields on a session row info. */
open class BaseSessionRowInfoInflater : BaseRowInflater<BaseSessionRowInfo>() {
    open fun createBaseInfoObject(): BaseSessionRowInfo = BaseSessionRowInfo()

    override fun createRowInfo(): BaseSessionRowInfo = createBaseInfoObject()

    open fun preCalculateBaseRow(style: RenderValues): BaseSessionRowInfo = calculateBaseRow(style)

    open fun preCalculateSessionRow(style: RenderValues): BaseSessionRowInfo = calculateBaseRow(style)
}
