package common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.toBitmap as drawableToBitmap
import com.prirero.android.helpers.ContrastModeHelper
import o.EventRepository
import o.ServiceLocator

/** The application, as the agenda day list reads it. */
object App {
    val app: Context get() = ServiceLocator.context()
}

val appContext: Context get() = ServiceLocator.context()

val appContrastModeHelper: ContrastModeHelper get() = ServiceLocator.contrastModeHelper()

val eventManager: EventRepository get() = ServiceLocator.eventRepository()

/** Resolves the translation keys and placeholders of a text through the app's translator. */
class PlaceholderResolver {
    fun resolve(text: String?): String = ServiceLocator.translator().translate(text)
}

val placeholderResolver = PlaceholderResolver()

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Drawable?.toBitmap(): Bitmap? = this?.drawableToBitmap()
