package app

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.RenderValues
import o.RowInflater
import o.TemplateRenderer
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** A side-menu row's values: each of its doc's templates rendered ("true"/"false" read as booleans). */
class InflatedRow(val properties: Map<String, Any?>?)

/**
 * The row drawn without a view (the side menu): [theme] (the nav's theme directives) themes it, its
 * doc's templates render with the row's own id and title (as the tabs screen renders its rows).
 */
fun RowInflater.inflate(theme: JsonNode): InflatedRow? {
    themeDirectives = theme
    val doc = navDoc ?: return null
    val templates = doc.mustacheTemplates ?: return InflatedRow(emptyMap())
    val values = RenderValues(mapOf("id" to doc.id, "title" to doc.title))
    return InflatedRow(templates.keys.associateWith { key ->
        val text = TemplateRenderer.render(key, templates, values)
        text.toBooleanStrictOrNull() ?: text
    })
}

/** The side menu's row of a row doc, by its row type: a section header, the sync entry or a menu entry. */
object RowFactory {
    private val timeFormat = DateTimeFormat.forPattern("HH:mm:ss")

    fun createRow(row: InflatedRow, doc: RowNavDoc, time: DateTime): Row {
        val values = row.properties.orEmpty()
        val id = doc.id.orEmpty()
        val title = values["title"] as? String ?: doc.title.orEmpty()
        val img = (values["img"] as? String)?.takeIf { it.isNotEmpty() }
        return when (doc.rowRenderType) {
            RowRenderType.SpotManHeaderRow, RowRenderType.SpotManSectionHeaderRow ->
                HeaderRow(id, title, doc.rowThemeOverride, targets(doc))
            RowRenderType.SyncRow ->
                SyncRow(id, title, img, doc.rowThemeOverride, timeFormat.print(time), targets(doc))
            else -> ItemRow(
                id, title, img, (values["badge"] as? String)?.takeIf { it.isNotEmpty() }, doc.rowThemeOverride,
                values["available_offline"] == true, targets(doc),
            )
        }
    }

    /** The row's tap targets: its nav events' targets, rendered with no values. */
    private fun targets(doc: RowNavDoc): List<String> =
        doc.navEventSpecs.orEmpty().mapNotNull { it.target?.renderWith(RenderValues(mapOf())) }
}
