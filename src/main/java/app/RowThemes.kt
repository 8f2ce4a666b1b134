package app

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.RowRenderType

/** The contrast colours of a row type's views, by view, as the row framework (o.RowInflater) themes a row's title and subtitle. */
object RowThemes {
    fun colorsFor(type: RowRenderType): Map<String, ContrastModeColor> =
        mapOf("title" to ContrastModeColor.Foreground1, "subtitle" to ContrastModeColor.Foreground2)
}
