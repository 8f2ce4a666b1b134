// Stand-in for CameraX camera-view's PreviewView (not served): a frame layout that hands out the
// surface provider a Preview use case draws into (no camera draws here).
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
