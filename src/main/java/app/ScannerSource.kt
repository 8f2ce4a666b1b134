package app

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Where the scanner's codes come from: the device camera. [parseFile] tells whether there is one
 * to scan with; [fileUrlLoadLambda] makes the "My code" tab show the nav doc's own code instead
 * of the user's badge.
 */
class ScannerSource(context: Context, val fileUrlLoadLambda: Boolean = false) {

    private val availability = MutableStateFlow(
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) ScanAvailability.QrScannerCallbackImpl
        else ScanAvailability.Unavailable
    )

    fun parseFile(): StateFlow<ScanAvailability> = availability
}

/** Whether codes can be scanned: QrScannerCallbackImpl when the device has a camera. */
enum class ScanAvailability { QrScannerCallbackImpl, Unavailable }
