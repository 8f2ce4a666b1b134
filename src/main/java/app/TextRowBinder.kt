/*
 * Binds text rows. createViewHolder looks up the optional body view. bindRow casts the row data to
 * TextRowInfo, fills the body, and hides each title, subtitle and body view whose text is null or
 * empty. styleRow applies the text row theme colours to the body view.
 */
package app

import android.view.View
import android.widget.TextView
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.setVisible

class TextRowBinder : BaseInflater<TextRowBinder.ViewHolder, BaseRowInfo>() {
    override fun bindRow(holder: ViewHolder, data: BaseRowInfo) {
        // Data that is not a TextRowInfo fails this cast before anything is bound.
        val row = data as TextRowInfo

        super.bindRow(holder, row)
        holder.body?.let {
            it.text = row.body
        }

        // A null title and an empty title both give false, so the view is hidden; for example,
        // title "" gives isEmpty true, then not gives false.
        holder.titleView?.let { it.setVisible((row.title?.isEmpty()?.not() ?: false)) }
        holder.subtitleView?.let { it.setVisible((row.subtitle?.isEmpty()?.not() ?: false)) }
        holder.body?.let { it.setVisible((row.body?.isEmpty()?.not() ?: false)) }
    }

    override fun createViewHolder(view: View): ViewHolder {
        val holder = ViewHolder(view)
        holder.body = view.findViewById(com.lpl.lpleventsv2.R.id.body)

        return holder
    }

    override fun styleRow(holder: ViewHolder, data: BaseRowInfo) {
        // The cast makes styling also require TextRowInfo data.
        super.styleRow(holder, data as TextRowInfo)

        holder.body?.let {
            val tv = it
            val rowClassname = RowRenderType.TextRow

            Themer.applyColor("title", tv, currentTheme(), RowThemes.colorsFor(rowClassname)["title"])
            Themer.applyColor("subtitle", tv, currentTheme(), RowThemes.colorsFor(rowClassname)["subtitle"])
        }
    }

    class ViewHolder(itemView: View) : BaseInflater.ViewHolder(itemView) {
        var body: TextView? = null
    }
}
