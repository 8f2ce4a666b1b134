/*
 * Inflates one layout into this frame and exposes its image, overlay view and progress bar as
 * public fields that callers drive directly.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.lpl.lpleventsv2.R

class LoadingImageView : FrameLayout {
  @JvmField
  val image: ImageView
  @JvmField
  val overlay: View
  @JvmField
  val progressBar: ProgressBar

  constructor(context: Context) : this(context, null) {}
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
      context, attrs, defStyle) {
    // Inflation must run before the lookups below, because the three fields are found among the
    // children it attaches to this frame.
    inflate(context, R.layout.layout_loading_img, this)
    image = findViewById(R.id.image)
    overlay = findViewById(R.id.overlay)
    progressBar = findViewById(R.id.progressBar)
  }
}
