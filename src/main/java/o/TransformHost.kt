/*
 * Groups three contracts: image metadata access (tags, rotation, timestamp, a transform Matrix and
 * filling a CameraX ExifData builder), a listener that shows a fragment by tag, and an email
 * recovery view.
 */
package o

import android.graphics.Matrix
import android.os.Bundle
import androidx.camera.core.impl.utils.ExifData

internal interface TransformHost {
    fun tags(): ImageTags
    fun rotation(): Int
    fun timestamp(): Long
    fun populateExif(builder: ExifData.Builder)
    fun transformMatrix(): Matrix

    interface Listener : BaseContract.Callbacks {
        fun showFragment(fragmentTag: String)
    }

    interface EmailRecoveryView : BaseContract.View {
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showRecoverSuccess(bundle: Bundle)
        fun getEmailInputValue(): String
        fun setEmailInputValue(email: String)
        fun displayEmailInputHint(emailInputHint: String)
    }
}
