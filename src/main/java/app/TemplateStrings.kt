package app

import com.prirero.android.utils.RenderValues
import o.TemplateRenderer

/** This mustache template rendered with [values] ("" for none). */
fun String?.renderWith(values: RenderValues): String = if (this == null) "" else TemplateRenderer.render(this, values)
