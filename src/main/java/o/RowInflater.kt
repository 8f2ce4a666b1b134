package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

/**
 * The row framework's inflater, as its callers use it (ListRecyclerAdapter, o.BaseRowInflater,
 * RowNavDocInflater, o.RowRenderer): reads a row nav doc and its row type's layout, builds the row
 * info from render values through the doc's mustache templates, inflates the row layout, binds the
 * row's fields and themes them with the row type's directives. As RowRenderType's row info
 * calculator (PreCalculatedRow) it builds the row info of a row's render values.
 */
open class RowInflater : PreCalculatedRow<RowInfo> {

    /** The row view and the views a row layout may have; each is null when the layout lacks its id. */
    open class HolderWrapper(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField var titleView: TextView? = view.findViewById(R.id.title)
        @JvmField var subtitleView: TextView? = view.findViewById(R.id.subtitle)
        @JvmField var badgeView: TextView? = view.findViewById(R.id.badge)
        @JvmField var imageView: ImageView? = view.findViewById(R.id.image)
    }

    /** The holder a row is created, prepared and bound with. */
    open class Holder(view: View) : HolderWrapper(view)

    /** The nav's theme directives; rows are themed with the row type's part of them. */
    var themeDirectives: JsonNode? = null

    open var navDoc: RenderableNavDoc? = null

    /** The row type's name (RowRenderType's row type string) and its layout. */
    var rowType: String? = null
    var layoutId: Int = 0

    fun setUp(navDoc: RenderableNavDoc?, rowType: String?, layoutId: Int) {
        this.navDoc = navDoc
        this.rowType = rowType
        this.layoutId = layoutId
    }

    /**
     * Sets the doc with its row type: the type's name and its current layout (row or grid cell). As
     * a row info calculator (RowRenderType.getRowInfoCalculator) and as RowRenderType's inflater.
     */
    override fun init(navDoc: RenderableNavDoc?, type: RowRenderType) = setUp(navDoc, type.rowType, type.resourceId)

    /** Templates set by a calculator in place of the doc's own (a session type's render info). */
    var mustacheTemplates: Map<String, Any>? = null

    protected open fun createInfoObject(): RowInfo = BaseRowInfo()

    override fun preCalculateRow(renderValues: RenderValues): RowInfo {
        val info = createInfoObject()
        info.rawData = renderValues
        return info
    }

    /** The doc's mustache template [key] rendered with [values]; "" without a template. */
    protected fun renderString(values: RenderValues, key: String): String {
        val templates = mustacheTemplates ?: navDoc?.mustacheTemplates ?: return ""
        return TemplateRenderer.render(key, templates, values)
    }

    protected open fun createView(viewType: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)

    fun inflate(parent: ViewGroup): View = createView(layoutId, parent)

    open fun createHolder(view: View): Holder = Holder(view)

    /** The row type's directives: the nav's overlaid by the row's own. */
    protected fun readNode(): JsonNode =
        ThemeHelper.getInstance().eventTheme().getRow(rowType, themeDirectives, navDoc?.rowThemeOverride)

    /** Readies the row to be bound: themes its body (bindBody). */
    fun prepare(holder: Holder, info: RowInfo) = bindBody(holder, info as BaseRowInfo)

    /** Themes the row with its row type's directives (readNode). */
    open fun bindBody(holder: Holder, info: BaseRowInfo) {
        val theme = readNode()
        Themer.applyBackground(holder.itemView, theme, ContrastModeColor.Background1)
        Themer.applyText("title", holder.titleView, theme, ContrastModeColor.Foreground1)
        Themer.applyText("subtitle", holder.subtitleView, theme, ContrastModeColor.Foreground2)
        Themer.applyText("badge", holder.badgeView, theme, ContrastModeColor.Foreground1)
    }

    /** Binds the row's fields (bindRow). */
    open fun bind(holder: Holder, info: BaseRowInfo) = bindRow(holder, info)

    /** Title, subtitle and badge shown as text; an empty one hides its view. */
    open fun bindRow(holder: HolderWrapper, info: BaseRowInfo) {
        setText(holder.titleView, info.title)
        setText(holder.subtitleView, info.subtitle)
        setText(holder.badgeView, info.badge)
        loadImage(info.img?.ifEmpty { null }, holder.imageView, info, info.placeHolder?.ifEmpty { null })
    }

    /** The row's image (or its placeholder image); neither clears the view. */
    open fun loadImage(imageUrl: String?, target: ImageView?, rowInfo: BaseRowInfo?, placeholderUrl: String?) {
        if (target == null) return
        if (imageUrl == null && placeholderUrl == null) {
            target.setImageBitmap(null)
            return
        }
        target.visibility = View.VISIBLE
        ImageLoader.load(imageUrl ?: placeholderUrl, target)
    }

    /** The initials placeholders shown while a row's image loads, or in its place. */
    protected val placeholders = PlaceholderDrawables()

    /** The placeholder text of a row's label: its initials. */
    protected fun placeholderFor(label: String?): PlaceholderText = PlaceholderText.from(label)

    private fun setText(view: TextView?, text: String?) {
        if (view == null) return
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
