package app

/** Log of the camera preview (CameraSurfaceView), on the app log under the tag "Camera". */
object CameraLogger {
    fun error(message: String, throwable: Throwable) = AppLog.error("Camera", message, throwable)

    fun warn(message: String, throwable: Throwable) = AppLog.warn("Camera", message, throwable)

    fun warn(message: String) = AppLog.warn("Camera", message)

    fun log(message: String) = AppLog.log("Camera", message)
}
