/*
 * Builds image load requests inside Compose and maps content scale modes onto the image library's
 * Scale.
 */
package o

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.size.Scale

object ImageRequestUtils {

  init {
    // zero-size bounds are created when this object loads
    BoundsSpec.of(0, 0)
  }

  @JvmStatic
  @Composable
  fun requestOf(data: Any?): ImageLoadRequest {
    // An existing request is returned unchanged, so callers may pass either raw data or a prepared
    // request.
    if (data is ImageLoadRequest) return data
    val context: Context = LocalContext.current
    val builder = ImageLoadRequest.Builder(context)
    builder.data = data
    return builder.build()
  }

  /**
   * Only the two fit modes give FIT; every other mode gives FILL.
   */
  @JvmStatic
  fun scaleOf(scaleMode: ContentScaleMode): Scale =
    if (scaleMode == ContentScaleMode.fitMode() ||
      scaleMode == ContentScaleMode.fitInsideMode()
    ) Scale.FIT else Scale.FILL
}
