package app

import android.view.View
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.BaseRowInflater

/**
 * A row inflater of the row framework (o.BaseRowInflater) with typed holders and row infos: createViewHolder
 * makes the holder, bindRow binds the row's fields on it and styleRow themes them with the row type's
 * directives (currentTheme); currentNavDoc is the doc the rows are drawn for.
 */
@Suppress("UNCHECKED_CAST")
open class BaseInflater<VH : BaseInflater.ViewHolder, I : BaseRowInfo> : BaseRowInflater<I>() {

    open class ViewHolder(itemView: View) : Holder(itemView)

    override fun createHolder(view: View): Holder = createViewHolder(view)

    open fun createViewHolder(view: View): VH = ViewHolder(view) as VH

    override fun bindRow(holder: HolderWrapper, info: BaseRowInfo) = bindRow(holder as VH, info as I)

    open fun bindRow(holder: VH, data: I) = super.bindRow(holder, data)

    override fun bindBody(holder: Holder, info: BaseRowInfo) = styleRow(holder as VH, info as I)

    open fun styleRow(holder: VH, data: I) = super.bindBody(holder, data)

    fun currentTheme(): JsonNode = readNode()

    fun currentNavDoc(): NavDoc? = navDoc
}
