package shared

import android.widget.ImageView
import app.OkHttpImageLoader

/** Loads an image URL into an image view, showing the placeholder drawable until it is there. */
object ImageUtils {
    fun loadImage(url: String?, image: ImageView, eventPlaceholder: Int? = null) =
        OkHttpImageLoader.load(url, image, resource = eventPlaceholder)
}
