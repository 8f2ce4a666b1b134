package o

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.lpl.lpleventsv2.R

/** An image element of a note: the image, a progress bar while it loads, and a frame shown while its menu is open. */
class ImageNoteView(context: Context) : FrameLayout(context) {
    var image: ImageView? = null
    var progress: ProgressBar? = null
    var frame: View? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.note_image_view, this, true)
        image = findViewById(R.id.noteImage)
        progress = findViewById(R.id.noteImageProgress)
        frame = findViewById(R.id.noteImageFrame)
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
