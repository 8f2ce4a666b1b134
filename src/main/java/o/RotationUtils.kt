/*
 * Converts between rotation forms: display rotation constants to degrees, degrees to EXIF
 * orientation tags, and raw sensor angles to the nearest quarter turn. An abstract orientation
 * listener reports a rotation only when that quarter turn changes. A centred scale animation that
 * shows or hides a view is also built here.
 */
package o

import android.content.Context
import android.hardware.SensorManager
import android.media.ExifInterface
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object RotationUtils {

    @JvmStatic
    fun exifOrientation(degrees: Int): Int {
        // Adding 360 before the modulo lets -90 become 270 and map to ORIENTATION_ROTATE_270.
        // Below -360 the result stays negative (-450 gives -90) and reaches the throw, as does any
        // angle not a multiple of 90.
        return when (val normalized = (degrees + 360) % 360) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> throw RuntimeException("The peasant broke physics as we all know it. ($normalized) is not a valid degree")
        }
    }

    @JvmStatic
    fun scaleAnimation(view: View, visibility: Int): Animation {
        // VISIBLE grows the view from 0 to full size, and any other visibility shrinks it from 1
        // to 0, pivoting on the view's centre.
        val start = if (visibility == View.VISIBLE) 0f else 1f
        val end = if (visibility == View.VISIBLE) 1f else 0f

        val scaleAnimation = ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Visibility is applied only when the animation ends, so a view being hidden stays
            // visible while it shrinks. The animation is returned unstarted.
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = visibility
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        return scaleAnimation
    }

    // Maps a display rotation to degrees.
    @JvmStatic
    fun degreesFor(orientation: Int): Int = when (orientation) {
        // Surface.ROTATION_0 and any unrecognised value fall through to 0.
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }

    abstract class OrientationListener(context: Context) : OrientationEventListener(context,
            SensorManager.SENSOR_DELAY_NORMAL) {
        /**
         * Starts at 0, so a first reading near 0 degrees triggers no callback.
         */
        var lastRotation = 0
        var rotation = 0

        override fun onOrientationChanged(orientation: Int) {
            // Unknown readings are skipped rather than bucketed, so they cannot reset the rotation
            // to 0.
            if (orientation == ORIENTATION_UNKNOWN) return
            val degrees = degreesOf(orientation)
            if (degrees != lastRotation) {
                lastRotation = degreesOf(orientation)
                onRotationChanged(lastRotation)
            }
        }

        abstract fun onRotationChanged(degrees: Int)

        /**
         * Buckets 46–135 to 90, 136–225 to 180 and 226–315 to 270, with 316–359 and 0–45 giving 0.
         * For example, 200 gives 180.
         */
        private fun degreesOf(degrees: Int): Int {
            var orientation = 0
            if (degrees <= 315 && degrees > 45) {
                if (46 <= degrees && degrees < 136) {
                    orientation = 90
                } else if (136 <= degrees && degrees < 226) {
                    orientation = 180
                } else if (226 <= degrees && degrees < 316) {
                    orientation = 270
                }
            }

            return orientation
        }
    }
}
