package o

import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.RenderValues

/**
 * Row info calculator of session rows: the base row fields on a session row info, rendered with the
 * templates of the row's session type (the sessions doc's render info for that type).
 */
open class BaseSessionRowInfoInflater : BaseRowInflater<BaseSessionRowInfo>() {
    override fun init(navDoc: RenderableNavDoc?, type: RowRenderType) {
        super.init(navDoc, type)
        mustacheTemplates = navDoc?.getRenderInfo(SessionsNavFragment.SessionType.fromRenderType(type).renderInfoIndex)?.mustacheTemplates
    }

    open fun createBaseInfoObject(): BaseSessionRowInfo = BaseSessionRowInfo()

    override fun createRowInfo(): BaseSessionRowInfo = createBaseInfoObject()

    open fun preCalculateBaseRow(style: RenderValues): BaseSessionRowInfo = calculateBaseRow(style)

    open fun preCalculateSessionRow(style: RenderValues): BaseSessionRowInfo = calculateBaseRow(style)
}
