/*
 * Builds Session2RowInfo rows from render values: every precalculation override funnels into one
 * helper that lets the parent fill the base fields, then reads session-specific strings such as
 * start, end, tag and colors, and turns the end-date flag into a boolean.
 */
package o

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo
import com.prirero.android.utils.RenderValues

class SessionRowInfoInflater : BaseSessionRowInfoInflater() {
    override fun createBaseInfoObject() = Session2RowInfo()

    override fun preCalculateBaseRow(style: RenderValues) = createSessionRow(style)

    override fun preCalculateRow(style: RenderValues) = createSessionRow(style)

    override fun createInfoObject() = Session2RowInfo()

    override fun preCalculateSessionRow(style: RenderValues): BaseSessionRowInfo {
        return createSessionRow(style)
    }

    private fun createSessionRow(style: RenderValues): Session2RowInfo {
        // Calls the parent version, not this class's override, which would recurse back here; the
        // result must be a Session2RowInfo or the cast throws.
        val sessionRowInfo = super.preCalculateSessionRow(style) as Session2RowInfo
        sessionRowInfo.start = renderString(style, "start")
        sessionRowInfo.end = renderString(style, "end")
        sessionRowInfo.hours = renderString(style, "full_line_title")
        sessionRowInfo.tag = renderString(style, "tag")
        sessionRowInfo.checkmark = renderString(style, "registered")
        sessionRowInfo.tagColor = renderString(style, "tag_color")
        sessionRowInfo.tagFontColor = renderString(style, "tag_font_color")
        sessionRowInfo.endDateHidden = CouchTyper.asBoolean(renderString(style, "end_date_hidden"))
        return sessionRowInfo
    }
}
