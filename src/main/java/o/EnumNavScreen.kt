/*
 * Shows a navigation document as a scrolling list of rendered rows, with header entries first and
 * then the document's elements that are not in the nav bar. Construction binds the scroller and
 * content views and styles the scroller background from the document's nav theme. refreshRows
 * rebuilds the content list, and refresh runs it and then re-applies the theme. When the banner
 * layout is enabled, one profile row gets the new profile render type, and the theme node gets a
 * matching style entry.
 */
package o

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc

class EnumNavScreen(frg: EnumNavFragment, navDoc: EnumNavDoc, root: View) :
    BaseNavView<EnumNavDoc, EnumNavFragment>(frg, navDoc, root) {
    private lateinit var holder: NavHolder
    private val renderer: RowRenderer

    init {
        val view = contentView

        holder = NavHolder(view)
        renderer = RowRenderer()
        // Styling reads holder.scroller, so it can only run after the holder is bound.
        super.applyTheme()
        val nav = ThemeHelper.getInstance().navTheme().getNav(this.navDoc)
        Themer.styleBackground("view", holder.scroller, nav, ContrastModeColor.Background4)
    }

    override fun getHolder(): BaseNavView.Holder {
        return holder
    }

    fun refreshRows() {
        var nav: JsonNode? = ThemeHelper.getInstance().navTheme().getNav(navDoc)
        var headersAndRows: MutableList<Any?> = ArrayList()
        headersAndRows.addAll(navDoc!!.headers)
        val navBarRows: List<SpotManRowNavDoc> = filterNavBarRows(navDoc)
        if (navDoc!!.isBannerLayoutEnabled()) {
            markProfileRow(navBarRows)
            // This writes into the node returned by getNav, so the new render type takes the same
            // style as profilerow_nav. The cast throws if that node is not an ObjectNode.
            nav = (nav as ObjectNode).set("profile_new_row_nav", nav["profilerow_nav"])
        }
        headersAndRows.addAll(navBarRows)
        val rows = renderer.renderRows(headersAndRows, nav)
        // Old row views are removed before the new ones are added, so repeated refreshes don't
        // stack duplicate rows.
        holder.content.removeAllViews()
        for (row in rows) {
            holder.content.addView(row)
        }
    }

    /**
     * Every element must be a SpotManRowNavDoc or the cast throws. A null document yields no rows.
     */
    private fun filterNavBarRows(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
        return if (doc == null) {
            emptyList()
        } else doc.elements.map { it as SpotManRowNavDoc }.filter { !it.isInNavBar }
    }

    private fun markProfileRow(list: List<SpotManRowNavDoc>) {
        // Only a single profile row is switched to the new profile row layout.
        val profileRow: SpotManRowNavDoc? =
            list.singleOrNull { it.renderInfo.rowNavRenderType == "profilerow_nav" }
        // With zero matching rows, or more than one, singleOrNull returns null and no row is
        // changed.
        profileRow?.renderInfo?.setRowNavRenderType("profile_new_row_nav")
    }

    override fun applyTheme() {
        super.applyTheme()
        val nav = ThemeHelper.getInstance().navTheme().getNav(navDoc)
        Themer.styleBackground("view", holder.scroller, nav, ContrastModeColor.Background4)
    }

    override fun refresh() {
        super.refresh()
        refreshRows()
        super.applyTheme()
        val nav = ThemeHelper.getInstance().navTheme().getNav(navDoc)
        Themer.styleBackground("view", holder.scroller, nav, ContrastModeColor.Background4)
    }

    inner class NavHolder(rootView: View) : BaseNavView.Holder(rootView) {
        val scroller: ScrollView
        val content: LinearLayout

        init {
            // The results are asserted non-null, so a layout without these ids throws when the
            // holder is built.
            scroller = rootView.findViewById<ScrollView>(R.id.scroller)!!
            content = rootView.findViewById<LinearLayout>(R.id.content)!!
        }
    }
}
