package o

import androidx.core.content.ContextCompat
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/**
 * Permission sets used by the app and checks for them.
 */
@SuppressLint("InlinedApi")
object PermissionUtils {
    @JvmStatic
    val basePermissions = arrayOf(
        Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO
    )
    @JvmStatic
    val storagePermissions =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * This is a single permission string, while the other members are arrays.
     */
    @JvmStatic
    val mediaImagesPermission = Manifest.permission.READ_MEDIA_IMAGES
    @JvmStatic
    val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
    )
    @JvmStatic
    val allPermissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /** What the video call's camera needs: the camera and the microphone. */
    @JvmStatic
    fun cameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** What the video call's microphone needs. */
    @JvmStatic
    fun microphonePermissions(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Opens the app's settings page.
     */
    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent()
        // This is the app-details settings action. The package URI limits it to this app's page.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.setData(Uri.fromParts("package", activity.packageName, null))
        // The settings result returns to the activity's onActivityResult with this request code.
        activity.startActivityForResult(intent, 27083)
    }

    /**
     * Check a list of permissions for provided state, all permissions
     * provided must be granted to return true
     */
    @JvmStatic
    fun hasPermissions(vararg permissions: String): Boolean {
        // No permission checks before Marshmallow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // The check stops at the first permission that is not granted.
        for (permission in permissions) {
            val context = ServiceLocator.context()
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Checks a single permission.
     */
    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        // This gives the same result as calling hasPermissions with one argument.
        return hasPermissions(permission)
    }
}
