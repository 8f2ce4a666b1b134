package o

import com.prirero.android.utils.RenderValues

/** Renders a pushed event name (a Mustache template) into the target of an app function. */
object TargetResolver {
    fun resolve(name: String, values: RenderValues): String = TemplateRenderer.render(name, values)
}
