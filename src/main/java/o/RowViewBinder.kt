package o

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * A row inflater of the row framework (o.BaseRowInflater) whose rows have a holder type of their own:
 * createViewHolder makes it, bindContent binds the row's fields on it and applyTheme themes them with the
 * row type's directives (getViewStyle).
 */
open class RowViewBinder : BaseRowInflater<BaseRowInfo>() {

    open class RowHolder(view: View) : Holder(view)

    @JvmField
    protected val logTag: String = javaClass.simpleName

    override fun createHolder(view: View): Holder = createViewHolder(view)

    open fun createViewHolder(view: View): RowHolder = RowHolder(view)

    override fun bindRow(holder: HolderWrapper, info: BaseRowInfo) = bindContent(holder as RowHolder, info)

    open fun bindContent(holder: RowHolder, info: BaseRowInfo) = super.bindRow(holder, info)

    override fun bindBody(holder: Holder, info: BaseRowInfo) = applyTheme(holder as RowHolder, info)

    open fun applyTheme(holder: RowHolder, info: BaseRowInfo) = super.bindBody(holder, info)

    /** The row type's directives (readNode): a copy of its own for each call. */
    fun getViewStyle(): JsonNode = readNode()
}

/** A RowViewBinder whose holders keep the row's title, subtitle, image and badge views. */
open class TitledRowViewBinder : RowViewBinder() {

    open class TitledRowHolder(view: View) : RowHolder(view) {
        @JvmField var title: TextView? = null
        @JvmField var subtitle: TextView? = null
        @JvmField var image: ImageView? = null
        @JvmField var badge: TextView? = null
    }
}
