/*
 * Hosts a legacy android.hardware.Camera preview on this view's surface. Callers open the camera,
 * then set preview size, flash, torch and callbacks. Those setters mostly only store values, and
 * surfaceChanged applies them: it stops the preview, chooses focus and flash modes, sets the
 * stored size and display orientation, rebinds the holder and restarts the preview. The camera
 * field and the cameraReleased flag are shared state. releaseCamera, which also runs on any camera
 * error, nulls the camera so later surface callbacks skip it until openCamera runs again, and the
 * last holder seen is kept so a camera opened after the surface exists binds to it.
 */
package app

import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import java.io.IOException

class CameraSurfaceView(context: Context, attrs: AttributeSet) :
    SurfaceView(context, attrs), SurfaceHolder.Callback, Camera.ErrorCallback {

    /**
     * Read by displayOrientation and by surfaceChanged, and exposed as a plain Java field;
     * changing it does not reopen the camera, so it should match the index passed to openCamera.
     */
    @JvmField
    var cameraIndex: Int = 0
    private var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Applied in surfaceChanged only if the camera lists it as supported and the torch is not used
     * in its place.
     */
    private var flashMode = Camera.Parameters.FLASH_MODE_AUTO
    private var previewCallback: Camera.PreviewCallback? = null
    /**
     * When true and the camera supports torch mode, surfaceChanged uses torch instead of
     * flashMode.
     */
    private var torchEnabled: Boolean = false
    private var activity: Activity? = null
    /**
     * Set by releaseCamera and cleared by openCamera; surfaceCreated, surfaceChanged and
     * setOneShotPreviewCallback check it before touching the camera.
     */
    private var cameraReleased = false
    /**
     * Null until setPreviewSize succeeds; after that it holds the chosen camera size, which
     * surfaceChanged applies as both preview and picture size.
     */
    private var previewWidth: Int? = null
    private var previewHeight: Int? = null

    init {
        // The view must be created with an Activity context: otherwise the cast throws
        // ClassCastException, and displayOrientation reads the window rotation through this
        // activity.
        this.activity = context as Activity
        this.holder.addCallback(this)
    }

    interface Factory {
        fun create(
            index: Int,
            payload: Any?,
            toolbarActionListeners: List<SheetStateHolder>
        ): MaxHeightHighlightHandler.Result
    }

    /**
     * Any camera error releases it, and since surfaceChanged does nothing without a camera, the
     * preview stays off until openCamera is called again.
     */
    override fun onError(error: Int, camera: Camera) {
        releaseCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Stored before the early return so that a camera opened later by openCamera can still
        // bind to this surface.
        surfaceHolder = holder
        if (camera == null || cameraReleased) {
            return
        }
        try {
            camera!!.setPreviewDisplay(holder)
            // Re-arms the one-shot callback with the stored previewCallback.
            setOneShotPreviewCallback(previewCallback)
        } catch (ioe: IOException) {
            CameraLogger.error("Unable to start display", ioe)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) {
            return
        }
        if (camera != null) {
            if (!cameraReleased) {
                // Parameters are changed with the preview stopped; it is restarted at the end of
                // this method.
                camera!!.stopPreview()
            }
            try {
                if (camera != null) {
                    val params = camera!!.parameters
                    try {
                        val focusModes = params.supportedFocusModes
                        // Preference order is continuous picture, then macro, then auto. If none
                        // is listed the current focus mode stays, and a failure here only logs, so
                        // flash and size are still tried.
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            params.focusMode =
                                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                            params.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                        }
                    } catch (e: Exception) {
                        CameraLogger.warn("Unable to set Auto Focus", e)
                    }

                    try {
                        val flashModes = params.supportedFlashModes
                        // Torch enabled on a camera without torch support falls back to flashMode.
                        // getSupportedFlashModes returns null on cameras without flash settings,
                        // which lands in the catch and leaves the flash unchanged.
                        if (torchEnabled && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        } else if (flashModes.contains(flashMode)) {
                            params.flashMode = flashMode
                        }
                    } catch (e: Exception) {
                        CameraLogger.warn("Unable to set flash mode: " + e.message)
                    }

                    if (previewWidth != null && previewHeight != null) {
                        try {
                            params.setPreviewSize(previewWidth!!, previewHeight!!)
                            params.setPictureSize(previewWidth!!, previewHeight!!)
                        } catch (e: Exception) {
                            CameraLogger.warn(
                                "Unable to apply camera photo size",
                                e
                            )
                        }
                    }

                    // All changes are written back in one call; if it throws, the outer catch logs
                    // it and orientation, holder and preview start still run.
                    camera!!.parameters = params
                }
            } catch (e: Exception) {
                CameraLogger.error("Unable to setCameraParameters.", e)
            }
            try {
                // Recomputed on every surface change so that a display rotation since the last
                // change is reflected.
                camera!!.setDisplayOrientation(displayOrientation)
            } catch (e: Exception) {
                CameraLogger.warn("Unable to set display orientation: $e")
            }

            // Rebinds the camera to the current holder and remembers it, then re-arms the one-shot
            // callback before the preview restarts.
            holder?.let { setHolder(it) }
            setOneShotPreviewCallback(previewCallback)

            try {
                if (camera == null) {
                    openCamera(cameraIndex)
                }
                // A failure to start the preview is logged, not thrown to the surface callback.
                camera!!.startPreview()
            } catch (e: Exception) {
                CameraLogger.warn("Unable to start camera preview!", e)
            }

        }
    }

    /**
     * The camera is neither released nor unbound here; releasing is left to callers of
     * releaseCamera.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // resolveSize gives the spec size for EXACTLY, the smaller of minimum and spec for
        // AT_MOST, and the minimum for UNSPECIFIED, so wrap_content measures to the suggested
        // minimum.
        val height = View.resolveSize(this.suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(View.resolveSize(this.suggestedMinimumWidth, widthMeasureSpec), height)
    }

    // Camera sensor orientation corrected for the current display rotation.
    private val displayOrientation: Int
        get() {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraIndex, info)
            val rotation = activity!!.windowManager.defaultDisplay
                .rotation
            var degrees = 0
            // Rotations other than the four constants leave degrees at 0.
            when (rotation) {
                Surface.ROTATION_0 -> degrees = 0
                Surface.ROTATION_90 -> degrees = 90
                Surface.ROTATION_180 -> degrees = 180
                Surface.ROTATION_270 -> degrees = 270
            }
            var result: Int
            // Front cameras are mirrored, hence the extra negation: sensor 270 at rotation 0 gives
            // (270+0)%360 = 270, then (360-270)%360 = 90. Back cameras subtract instead: sensor 90
            // at rotation 90 gives (90-90+360)%360 = 0.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360
                result = (360 - result) % 360
            } else {
                result = (info.orientation - degrees + 360) % 360
            }
            return result
        }

    /**
     * Wires the stored previewCallback as a continuous callback and this view as error handler,
     * binds any known holder and clears cameraReleased. A callback passed to setPreviewCallback
     * after this call is not attached continuously, so set it first.
     */
    @Throws(Exception::class)
    fun openCamera(cameraIndex: Int): Camera {
        val camera = Camera.open(cameraIndex)
            ?: throw Exception("Camera not open")
        this.camera = camera
        camera.setPreviewCallback(previewCallback)
        camera.setErrorCallback(this)
        if (surfaceHolder != null) {
            camera.setPreviewDisplay(surfaceHolder)
        }
        cameraReleased = false
        return camera

    }

    fun releaseCamera() {
        val camera = camera ?: return
        // Detaches the preview callback before release, then nulls the camera so surface callbacks
        // skip it; a second call returns at once.
        camera.setPreviewCallback(null)
        camera.release()
        this.camera = null
        cameraReleased = true
    }

    /**
     * Only "auto", "on" and "off" are recognised; null or any other value keeps the current mode,
     * and a new mode takes effect at the next surfaceChanged.
     */
    fun setFlashMode(flashMode: String?) {
        if (flashMode == null) {
            return
        }
        if (flashMode == "auto") {
            this.flashMode = Camera.Parameters.FLASH_MODE_AUTO
        } else if (flashMode == "on") {
            this.flashMode = Camera.Parameters.FLASH_MODE_ON
        } else if (flashMode == "off") {
            this.flashMode = Camera.Parameters.FLASH_MODE_OFF
        }
    }

    /**
     * Only stores the callback; it reaches the camera as a continuous callback at the next
     * openCamera and as a one-shot callback when a surface callback re-arms it.
     */
    fun setPreviewCallback(callback: Camera.PreviewCallback?) {
        this.previewCallback = callback
    }

    fun setOneShotPreviewCallback(callback: Camera.PreviewCallback?) {
        // Without an open camera, or after release, the callback is not even stored.
        val camera = this.camera ?: return
        if (cameraReleased) {
            return
        }
        previewCallback = callback
        camera.setOneShotPreviewCallback(previewCallback)
    }

    /**
     * The stored flag takes effect at the next surfaceChanged.
     */
    fun setTorchMode(flashMode: String?) {
        if (flashMode == null) {
            return
        }
        // Only "on" and "off" change state; any other value leaves the torch as it was.
        if (flashMode == "on") {
            torchEnabled = true
        } else if (flashMode == "off") {
            torchEnabled = false
        }
    }

    fun setCameraIndex(index: Int) {
        cameraIndex = index
    }

    /**
     * Picks a camera preview size for a requested view size, stores it for surfaceChanged, and
     * returns a Size rewritten to view dimensions that keep the camera's aspect ratio. Returns
     * null with no camera, with a zero dimension, or on any failure, which is logged.
     */
    fun setPreviewSize(width: Int, height: Int): Camera.Size? {
        var width = width
        var height = height
        val camera = this.camera ?: return null

        if (width == 0 || height == 0) {
            return null
        }
        try {
            val sizes = camera.parameters.supportedPreviewSizes
            var previewSize: Camera.Size? = null
            if (sizes != null) {
                // Walks sizes in list order, stops at the first one smaller than the request in
                // either dimension, and keeps the last fitting size that is also a picture size.
                // Example: a request of 640x480, previews 1920x1080, 1280x720, 640x480, 320x240
                // and picture sizes 1920x1080, 1280x720 give 1280x720.
                for (size in sizes) {
                    if (size.width >= width && size.height >= height) {
                        val pictureSizes = this.camera!!.parameters.supportedPictureSizes
                        var found = false
                        for (pictureSize in pictureSizes) {
                            if (pictureSize.width == size.width && pictureSize.height == size.height) {
                                found = true
                                break
                            }
                        }
                        if (found) {
                            previewSize = size
                        }
                    } else {
                        break
                    }
                }
                // If nothing fits, the first listed size is used even if it is not a picture size;
                // a null size list leads to the IOException below and a null return.
                if (previewSize == null) {
                    previewSize = sizes[0]
                }
            }
            if (previewSize == null) {
                throw IOException("Unable to get supported sizes from camera")
            }
            val orientation = displayOrientation
            // Scales one view dimension by the camera aspect: for 1280x720 at orientation 0 and a
            // requested height of 480, width = 1280*480/720 = 853; at 90 or 270 with width 640,
            // height = 1280*640/720 = 1137.
            if (orientation != 90 && orientation != 270) {
                width = (previewSize.width.toDouble() * height.toDouble() / previewSize.height.toDouble()).toInt()
            } else {
                height = (previewSize.width.toDouble() * width.toDouble() / previewSize.height.toDouble()).toInt()
            }
            // The real camera size is stored before the returned object is overwritten with view
            // dimensions.
            previewWidth = previewSize.width
            previewHeight = previewSize.height
            previewSize.width = width
            previewSize.height = height
            return previewSize
        } catch (e: Exception) {
            CameraLogger.warn("Unable to apply camera preview size", e)
        }

        return null
    }

    /**
     * Remembers the holder for later openCamera calls; a binding failure is only logged.
     */
    fun setHolder(holder: SurfaceHolder) {
        surfaceHolder = holder
        try {
            if (camera != null) {
                camera!!.setPreviewDisplay(holder)
            }
        } catch (e: Exception) {
            CameraLogger.log("Unable to bind camera to holder")
        }

    }
}
