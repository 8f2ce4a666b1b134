/*
 * Declares what a camera capture result exposes: tags, flash state, timestamp, Exif writing and
 * the raw camera2 result. It also declares two nested listener contracts, one for selecting a
 * media item and one for adding a labelled button.
 */
package o

import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.utils.ExifData

interface CaptureResultData {
    fun captureTags(): CaptureTags
    fun flashState(): CameraCaptureMetaData.FlashState
    fun frameTimestamp(): Long
    fun applyExif(builder: ExifData.Builder)
    fun captureResult(): CaptureResult

    interface Callback : ListenerTypes.Base {
        fun onSelect(urlHint: String?, mediaId: Int)
    }

    interface ButtonCallback : ListenerTypes.ButtonBase {
        fun addButton(label: String?, activationType: String?, activationPageIndex: Int)
    }
}
