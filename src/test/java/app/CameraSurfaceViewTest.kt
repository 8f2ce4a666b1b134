package app

import android.app.Activity
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** The legacy camera preview starts on its surface and lets the camera go on an error. */
@RunWith(RobolectricTestRunner::class)
class CameraSurfaceViewTest {

    @Test
    fun previewStartsOnTheSurfaceAndACameraErrorReleasesIt() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CameraSurfaceView(activity, Robolectric.buildAttributeSet().build())

        val camera = view.openCamera(0)
        // Robolectric's surface holder has no Surface; this one hands a real one.
        val holder = object : SurfaceHolder by view.holder {
            override fun getSurface() = Surface(SurfaceTexture(0))
        }
        view.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480)
        assertTrue(shadowOf(camera).isPreviewing)

        view.onError(Camera.CAMERA_ERROR_SERVER_DIED, camera)
        assertTrue(shadowOf(camera).isReleased)
    }
}
